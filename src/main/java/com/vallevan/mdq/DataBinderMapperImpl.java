/*
 * Maps Android layout resource ids and view tags to the data-binding classes for this app's
 * screens, dialogs, list items and fragments. A layout resource id is first translated through a
 * sparse table into a small local number, which selects a switch case. The case then checks the
 * root view's tag string to pick the portrait or landscape binding class, or throws if the tag
 * does not match. A reverse table turns tag strings back into layout resource ids, and a one-entry
 * table turns binding ids into names. The tables are static and filled once, so the mapper keeps
 * no per-instance state.
 */
package com.vallevan.mdq;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevan.mdq.databinding.ActivityAdasBindingImpl;
import com.vallevan.mdq.databinding.ActivityBlackboxVideoListBindingImpl;
import com.vallevan.mdq.databinding.ActivityBlackboxVideoPlayBindingImpl;
import com.vallevan.mdq.databinding.ActivityBlackboxVideoPlayBindingLandImpl;
import com.vallevan.mdq.databinding.ActivityGuideBindingImpl;
import com.vallevan.mdq.databinding.ActivityLiveVideoBindingImpl;
import com.vallevan.mdq.databinding.ActivityLiveVideoBindingLandImpl;
import com.vallevan.mdq.databinding.ActivityMainBindingImpl;
import com.vallevan.mdq.databinding.ActivityMemoryBindingImpl;
import com.vallevan.mdq.databinding.ActivityRecordingBindingImpl;
import com.vallevan.mdq.databinding.ActivitySaveVideoListBindingImpl;
import com.vallevan.mdq.databinding.ActivitySensitivityBindingImpl;
import com.vallevan.mdq.databinding.ActivitySettingBindingImpl;
import com.vallevan.mdq.databinding.ActivitySoundBindingImpl;
import com.vallevan.mdq.databinding.ActivitySystemBindingImpl;
import com.vallevan.mdq.databinding.ActivityTimeBindingImpl;
import com.vallevan.mdq.databinding.BlackboxVideoListItemBindingImpl;
import com.vallevan.mdq.databinding.DialogShareOrDeleteBindingImpl;
import com.vallevan.mdq.databinding.FooterLayoutBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxListDrivingBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListDrivingEventBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListManualBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListParkingBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoListParkingEventBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoPlayBindingImpl;
import com.vallevan.mdq.databinding.FragmentBlackboxVideoPlayBindingLandImpl;
import com.vallevan.mdq.databinding.FragmentGuidePage1BindingImpl;
import com.vallevan.mdq.databinding.FragmentGuidePage2BindingImpl;
import com.vallevan.mdq.databinding.FragmentGuidePage3BindingImpl;
import com.vallevan.mdq.databinding.FragmentGuidePage4BindingImpl;
import com.vallevan.mdq.databinding.FragmentSaveVideoListDrivingBindingImpl;
import com.vallevan.mdq.databinding.FragmentSaveVideoListDrivingEventBindingImpl;
import com.vallevan.mdq.databinding.FragmentSaveVideoListManualBindingImpl;
import com.vallevan.mdq.databinding.FragmentSaveVideoListParkingBindingImpl;
import com.vallevan.mdq.databinding.FragmentSaveVideoListParkingEventBindingImpl;
import com.vallevan.mdq.databinding.FragmentSettingBindingImpl;
import com.vallevan.mdq.databinding.LoadingBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers binding requests only for layouts listed in its own tables; for any other id the lookup
 * methods return null or 0, and the base-adapters mapper from collectDependencies is reported as
 * its dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 34 with no gaps or repeats. They must stay positive because
   * getDataBinder reads 0 from the lookup table as an unknown layout, so a constant of 0 would
   * make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYADAS = 1;

  private static final int LAYOUT_ACTIVITYBLACKBOXVIDEOLIST = 2;

  /**
   * One local number covers both the portrait and the landscape form of this layout; the view tag,
   * not the number, tells them apart in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBLACKBOXVIDEOPLAY = 3;

  private static final int LAYOUT_ACTIVITYGUIDE = 4;

  /**
   * Shared by the portrait and landscape tags of the live-video layout, in the same way as
   * LAYOUT_ACTIVITYBLACKBOXVIDEOPLAY.
   */
  private static final int LAYOUT_ACTIVITYLIVEVIDEO = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMEMORY = 7;

  private static final int LAYOUT_ACTIVITYRECORDING = 8;

  private static final int LAYOUT_ACTIVITYSAVEVIDEOLIST = 9;

  private static final int LAYOUT_ACTIVITYSENSITIVITY = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYSOUND = 12;

  private static final int LAYOUT_ACTIVITYSYSTEM = 13;

  private static final int LAYOUT_ACTIVITYTIME = 14;

  private static final int LAYOUT_BLACKBOXVIDEOLISTITEM = 15;

  private static final int LAYOUT_DIALOGSHAREORDELETE = 16;

  private static final int LAYOUT_FOOTERLAYOUT = 17;

  private static final int LAYOUT_FRAGMENTBLACKBOXLISTDRIVING = 18;

  private static final int LAYOUT_FRAGMENTBLACKBOXVIDEOLISTDRIVINGEVENT = 19;

  private static final int LAYOUT_FRAGMENTBLACKBOXVIDEOLISTMANUAL = 20;

  private static final int LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKING = 21;

  private static final int LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKINGEVENT = 22;

  /**
   * Also shared by a portrait and a landscape tag, the only fragment layout with two forms.
   */
  private static final int LAYOUT_FRAGMENTBLACKBOXVIDEOPLAY = 23;

  private static final int LAYOUT_FRAGMENTGUIDEPAGE1 = 24;

  private static final int LAYOUT_FRAGMENTGUIDEPAGE2 = 25;

  private static final int LAYOUT_FRAGMENTGUIDEPAGE3 = 26;

  private static final int LAYOUT_FRAGMENTGUIDEPAGE4 = 27;

  private static final int LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVING = 28;

  private static final int LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVINGEVENT = 29;

  private static final int LAYOUT_FRAGMENTSAVEVIDEOLISTMANUAL = 30;

  private static final int LAYOUT_FRAGMENTSAVEVIDEOLISTPARKING = 31;

  private static final int LAYOUT_FRAGMENTSAVEVIDEOLISTPARKINGEVENT = 32;

  private static final int LAYOUT_FRAGMENTSETTING = 33;

  /**
   * Highest local number, equal to the entry count of INTERNAL_LAYOUT_ID_LOOKUP; a new layout
   * would take 35 and need a new constant, a put below, a switch case and its tag strings in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_LOADINGBAR = 34;

  /**
   * Translates R.layout resource ids, which are large arbitrary ints, into the dense numbers 1 to
   * 34 used by the switch. The initial capacity of 34 matches the number of puts in the static
   * block, and a missing key reads back as 0 from SparseIntArray.get.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put pairs one layout resource with its local number; keys are resource ids, so
    // landscape variants share one entry with their portrait layout because both resolve to the
    // same R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_adas, LAYOUT_ACTIVITYADAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_blackbox_video_list, LAYOUT_ACTIVITYBLACKBOXVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_blackbox_video_play, LAYOUT_ACTIVITYBLACKBOXVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_live_video, LAYOUT_ACTIVITYLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_memory, LAYOUT_ACTIVITYMEMORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_recording, LAYOUT_ACTIVITYRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_save_video_list, LAYOUT_ACTIVITYSAVEVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_sensitivity, LAYOUT_ACTIVITYSENSITIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_sound, LAYOUT_ACTIVITYSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_system, LAYOUT_ACTIVITYSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.activity_time, LAYOUT_ACTIVITYTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.blackbox_video_list_item, LAYOUT_BLACKBOXVIDEOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.dialog_share_or_delete, LAYOUT_DIALOGSHAREORDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.footer_layout, LAYOUT_FOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_list_driving, LAYOUT_FRAGMENTBLACKBOXLISTDRIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_video_list_driving_event, LAYOUT_FRAGMENTBLACKBOXVIDEOLISTDRIVINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_video_list_manual, LAYOUT_FRAGMENTBLACKBOXVIDEOLISTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_video_list_parking, LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_video_list_parking_event, LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_blackbox_video_play, LAYOUT_FRAGMENTBLACKBOXVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_guide_page_1, LAYOUT_FRAGMENTGUIDEPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_guide_page_2, LAYOUT_FRAGMENTGUIDEPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_guide_page_3, LAYOUT_FRAGMENTGUIDEPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_guide_page_4, LAYOUT_FRAGMENTGUIDEPAGE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_save_video_list_driving, LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_save_video_list_driving_event, LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_save_video_list_manual, LAYOUT_FRAGMENTSAVEVIDEOLISTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_save_video_list_parking, LAYOUT_FRAGMENTSAVEVIDEOLISTPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_save_video_list_parking_event, LAYOUT_FRAGMENTSAVEVIDEOLISTPARKINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    // Last entry; the table holds exactly one entry per LAYOUT_ constant, so every local number
    // from 1 to 34 is reachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vallevan.mdq.R.layout.loading_bar, LAYOUT_LOADINGBAR);
  }

  /**
   * Builds the binding for a single-root layout. Example: for R.layout.activity_live_video the
   * table gives 5, case LAYOUT_ACTIVITYLIVEVIDEO runs, and a root tagged
   * "layout-land/activity_live_video_0" yields ActivityLiveVideoBindingLandImpl, while
   * "layout/activity_live_video_0" yields ActivityLiveVideoBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table comes back as 0, which skips the whole switch and falls through to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout folder and file that inflated it; it is read only
      // after the layout id is known to belong here, so views of other layouts are never checked.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this is
      // treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on a String literal, so a tag that is not a String,
      // or a String with a different folder or suffix, falls to the case's
      // IllegalArgumentException, whose message includes the received tag.
      switch(localizedLayoutId) {
        // Layouts with one form accept only their single "layout/..._0" tag.
        case  LAYOUT_ACTIVITYADAS: {
          if ("layout/activity_adas_0".equals(tag)) {
            return new ActivityAdasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_adas is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLACKBOXVIDEOLIST: {
          if ("layout/activity_blackbox_video_list_0".equals(tag)) {
            return new ActivityBlackboxVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blackbox_video_list is invalid. Received: " + tag);
        }
        // Two tags are accepted here: the default-folder tag builds the portrait binding and the
        // "layout-land" tag builds the landscape binding, though both arrive with the same
        // R.layout id.
        case  LAYOUT_ACTIVITYBLACKBOXVIDEOPLAY: {
          if ("layout/activity_blackbox_video_play_0".equals(tag)) {
            return new ActivityBlackboxVideoPlayBindingImpl(component, view);
          }
          if ("layout-land/activity_blackbox_video_play_0".equals(tag)) {
            return new ActivityBlackboxVideoPlayBindingLandImpl(component, view);
          }
          // Reached when the tag belongs to neither folder, for example a tag from a different
          // layout paired with this layout's id.
          throw new IllegalArgumentException("The tag for activity_blackbox_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        // Same two-tag check as the blackbox play activity, choosing between
        // ActivityLiveVideoBindingImpl and its landscape class.
        case  LAYOUT_ACTIVITYLIVEVIDEO: {
          if ("layout/activity_live_video_0".equals(tag)) {
            return new ActivityLiveVideoBindingImpl(component, view);
          }
          if ("layout-land/activity_live_video_0".equals(tag)) {
            return new ActivityLiveVideoBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMORY: {
          if ("layout/activity_memory_0".equals(tag)) {
            return new ActivityMemoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_memory is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDING: {
          if ("layout/activity_recording_0".equals(tag)) {
            return new ActivityRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAVEVIDEOLIST: {
          if ("layout/activity_save_video_list_0".equals(tag)) {
            return new ActivitySaveVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_save_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSITIVITY: {
          if ("layout/activity_sensitivity_0".equals(tag)) {
            return new ActivitySensitivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensitivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOUND: {
          if ("layout/activity_sound_0".equals(tag)) {
            return new ActivitySoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEM: {
          if ("layout/activity_system_0".equals(tag)) {
            return new ActivitySystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIME: {
          if ("layout/activity_time_0".equals(tag)) {
            return new ActivityTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time is invalid. Received: " + tag);
        }
        case  LAYOUT_BLACKBOXVIDEOLISTITEM: {
          if ("layout/blackbox_video_list_item_0".equals(tag)) {
            return new BlackboxVideoListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blackbox_video_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREORDELETE: {
          if ("layout/dialog_share_or_delete_0".equals(tag)) {
            return new DialogShareOrDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_or_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERLAYOUT: {
          if ("layout/footer_layout_0".equals(tag)) {
            return new FooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKBOXLISTDRIVING: {
          if ("layout/fragment_blackbox_list_driving_0".equals(tag)) {
            return new FragmentBlackboxListDrivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_list_driving is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKBOXVIDEOLISTDRIVINGEVENT: {
          if ("layout/fragment_blackbox_video_list_driving_event_0".equals(tag)) {
            return new FragmentBlackboxVideoListDrivingEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_video_list_driving_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKBOXVIDEOLISTMANUAL: {
          if ("layout/fragment_blackbox_video_list_manual_0".equals(tag)) {
            return new FragmentBlackboxVideoListManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_video_list_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKING: {
          if ("layout/fragment_blackbox_video_list_parking_0".equals(tag)) {
            return new FragmentBlackboxVideoListParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_video_list_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKBOXVIDEOLISTPARKINGEVENT: {
          if ("layout/fragment_blackbox_video_list_parking_event_0".equals(tag)) {
            return new FragmentBlackboxVideoListParkingEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_video_list_parking_event is invalid. Received: " + tag);
        }
        // The only fragment case with a landscape branch; the other fragment cases accept a single
        // default-folder tag.
        case  LAYOUT_FRAGMENTBLACKBOXVIDEOPLAY: {
          if ("layout/fragment_blackbox_video_play_0".equals(tag)) {
            return new FragmentBlackboxVideoPlayBindingImpl(component, view);
          }
          if ("layout-land/fragment_blackbox_video_play_0".equals(tag)) {
            return new FragmentBlackboxVideoPlayBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackbox_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEPAGE1: {
          if ("layout/fragment_guide_page_1_0".equals(tag)) {
            return new FragmentGuidePage1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_page_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEPAGE2: {
          if ("layout/fragment_guide_page_2_0".equals(tag)) {
            return new FragmentGuidePage2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_page_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEPAGE3: {
          if ("layout/fragment_guide_page_3_0".equals(tag)) {
            return new FragmentGuidePage3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_page_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEPAGE4: {
          if ("layout/fragment_guide_page_4_0".equals(tag)) {
            return new FragmentGuidePage4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_page_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVING: {
          if ("layout/fragment_save_video_list_driving_0".equals(tag)) {
            return new FragmentSaveVideoListDrivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_video_list_driving is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEVIDEOLISTDRIVINGEVENT: {
          if ("layout/fragment_save_video_list_driving_event_0".equals(tag)) {
            return new FragmentSaveVideoListDrivingEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_video_list_driving_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEVIDEOLISTMANUAL: {
          if ("layout/fragment_save_video_list_manual_0".equals(tag)) {
            return new FragmentSaveVideoListManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_video_list_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEVIDEOLISTPARKING: {
          if ("layout/fragment_save_video_list_parking_0".equals(tag)) {
            return new FragmentSaveVideoListParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_video_list_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEVIDEOLISTPARKINGEVENT: {
          if ("layout/fragment_save_video_list_parking_event_0".equals(tag)) {
            return new FragmentSaveVideoListParkingEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_video_list_parking_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        // Last case; the switch has one case per local number 1 to 34, so every positive lookup
        // result reaches a case that either returns or throws.
        case  LAYOUT_LOADINGBAR: {
          if ("layout/loading_bar_0".equals(tag)) {
            return new LoadingBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case ends
    // in a return or a throw.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. Null or empty input and unlisted layouts
   * give null; for a listed layout the first view must carry a tag or a RuntimeException is
   * thrown, and otherwise the result is still null, since no case here builds a binding from
   * several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so views[0] below is never read from an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
      // Same 0-means-unknown rule as the single-view method: ids missing from the table leave the
      // views untouched.
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
        return null;
      }
      // Only the first root is inspected; the other views in the array are not read.
      if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the R.layout id that produced it. Example:
   * both "layout/fragment_blackbox_video_play_0" and "layout-land/fragment_blackbox_video_play_0"
   * return R.layout.fragment_blackbox_video_play.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value returned for tags not in the map.
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup triggers its static initializer, so the 37-entry map is
    // built on the first call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing tag is turned into 0 before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding field id into its name. Only id 0 is known, giving "_all"; SparseArray.get
   * returns null for any other id, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; the list holds a single new instance of the
   * base-adapters mapper and is rebuilt on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-id name table; as a nested class its static block runs only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so every other id converts to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, loaded on first use like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 37 entries: one tag for each of the 34 layouts plus three landscape tags. Keys must
     * match the strings tested in getDataBinder exactly, including the folder prefix and the "_0"
     * suffix, or a tag would resolve here but fail there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      sKeys.put("layout/activity_adas_0", com.vallevan.mdq.R.layout.activity_adas);
      sKeys.put("layout/activity_blackbox_video_list_0", com.vallevan.mdq.R.layout.activity_blackbox_video_list);
      sKeys.put("layout/activity_blackbox_video_play_0", com.vallevan.mdq.R.layout.activity_blackbox_video_play);
      // Landscape tag mapped to the same layout id as the entry above; the keys differ, so neither
      // entry overwrites the other.
      sKeys.put("layout-land/activity_blackbox_video_play_0", com.vallevan.mdq.R.layout.activity_blackbox_video_play);
      sKeys.put("layout/activity_guide_0", com.vallevan.mdq.R.layout.activity_guide);
      sKeys.put("layout/activity_live_video_0", com.vallevan.mdq.R.layout.activity_live_video);
      sKeys.put("layout-land/activity_live_video_0", com.vallevan.mdq.R.layout.activity_live_video);
      sKeys.put("layout/activity_main_0", com.vallevan.mdq.R.layout.activity_main);
      sKeys.put("layout/activity_memory_0", com.vallevan.mdq.R.layout.activity_memory);
      sKeys.put("layout/activity_recording_0", com.vallevan.mdq.R.layout.activity_recording);
      sKeys.put("layout/activity_save_video_list_0", com.vallevan.mdq.R.layout.activity_save_video_list);
      sKeys.put("layout/activity_sensitivity_0", com.vallevan.mdq.R.layout.activity_sensitivity);
      sKeys.put("layout/activity_setting_0", com.vallevan.mdq.R.layout.activity_setting);
      sKeys.put("layout/activity_sound_0", com.vallevan.mdq.R.layout.activity_sound);
      sKeys.put("layout/activity_system_0", com.vallevan.mdq.R.layout.activity_system);
      sKeys.put("layout/activity_time_0", com.vallevan.mdq.R.layout.activity_time);
      sKeys.put("layout/blackbox_video_list_item_0", com.vallevan.mdq.R.layout.blackbox_video_list_item);
      sKeys.put("layout/dialog_share_or_delete_0", com.vallevan.mdq.R.layout.dialog_share_or_delete);
      sKeys.put("layout/footer_layout_0", com.vallevan.mdq.R.layout.footer_layout);
      sKeys.put("layout/fragment_blackbox_list_driving_0", com.vallevan.mdq.R.layout.fragment_blackbox_list_driving);
      sKeys.put("layout/fragment_blackbox_video_list_driving_event_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_list_driving_event);
      sKeys.put("layout/fragment_blackbox_video_list_manual_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_list_manual);
      sKeys.put("layout/fragment_blackbox_video_list_parking_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_list_parking);
      sKeys.put("layout/fragment_blackbox_video_list_parking_event_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_list_parking_event);
      sKeys.put("layout/fragment_blackbox_video_play_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_play);
      sKeys.put("layout-land/fragment_blackbox_video_play_0", com.vallevan.mdq.R.layout.fragment_blackbox_video_play);
      sKeys.put("layout/fragment_guide_page_1_0", com.vallevan.mdq.R.layout.fragment_guide_page_1);
      sKeys.put("layout/fragment_guide_page_2_0", com.vallevan.mdq.R.layout.fragment_guide_page_2);
      sKeys.put("layout/fragment_guide_page_3_0", com.vallevan.mdq.R.layout.fragment_guide_page_3);
      sKeys.put("layout/fragment_guide_page_4_0", com.vallevan.mdq.R.layout.fragment_guide_page_4);
      sKeys.put("layout/fragment_save_video_list_driving_0", com.vallevan.mdq.R.layout.fragment_save_video_list_driving);
      sKeys.put("layout/fragment_save_video_list_driving_event_0", com.vallevan.mdq.R.layout.fragment_save_video_list_driving_event);
      sKeys.put("layout/fragment_save_video_list_manual_0", com.vallevan.mdq.R.layout.fragment_save_video_list_manual);
      sKeys.put("layout/fragment_save_video_list_parking_0", com.vallevan.mdq.R.layout.fragment_save_video_list_parking);
      sKeys.put("layout/fragment_save_video_list_parking_event_0", com.vallevan.mdq.R.layout.fragment_save_video_list_parking_event);
      sKeys.put("layout/fragment_setting_0", com.vallevan.mdq.R.layout.fragment_setting);
      // Final entry; this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch must change together when
      // a layout is added or removed.
      sKeys.put("layout/loading_bar_0", com.vallevan.mdq.R.layout.loading_bar);
    }
  }
}
