/*
 * Reads the device's clock and time settings, lets the user choose either a manual date and time
 * or a time zone with a DST switch, and writes any changes back when the user leaves the screen.
 * onCreate shows a loading dialog and starts two requests: ClonAPIManager.getTime fills the date
 * and time labels, and BBXConfigManager.getJsonConfig fills the switches and the zone dropdown.
 * Both cache the values they load in AppPreference. onBackPressed compares the views against those
 * cached values; if anything differs, a two-button dialog asks first, and OK runs doApply. doApply
 * sends setCustomConfig and, in manual mode, also setTime, then finishes once pendingWrites
 * reaches zero. Every subscription shares the disposables set, and each read or write error ends
 * in a one-button dialog whose OK finishes the activity.
 */
package com.vallevan.mdq.ui.view.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityTimeBinding
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.util.picker.CustomDatePickerDialog
import com.vallevan.mdq.util.picker.CustomTimePickerDialog
import com.vallevan.mdq.utils.DropDown
import com.tallaren.bbxlib.manager.BBXConfigManager
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject
import timber.log.Timber

/**
 * Acts as the CustomDialogInterface of its own "adjust" prompt: OK applies the settings, and
 * cancel leaves without writing.
 */
class TimeActivity : BaseActivity(), View.OnClickListener,
  CustomDialogInterface {
  private val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy.MM.dd")
  private val timeFormat: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
  /**
   * Parses the date label and time label joined by a space; the time label always carries seconds,
   * so the pattern needs ":ss".
   */
  private val dateTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy.MM.dd HH:mm:ss")

  private lateinit var binding: ActivityTimeBinding
  private var mCustomDialog: CustomTwoButtonDialog? = null
  private var mOneButtonDialog: CustomOneButtonDialog? = null

  private var progressDialog: ProgressBarDialog? = null
  /**
   * Position in R.array.time_zone. It is set from the config's time_zone and from dropdown clicks,
   * and doApply sends it as time_zone.
   */
  private var selectedTimeZoneIndex: Int = 0

  /**
   * true: 첫번째 eyeble 연결 state pop-up emit, false: 첫번째가 아닌 eyeble 연결 state pop-up emit
   */
  private var isFirstPopUpOn: Boolean = true
  /**
   * Holds every subscription made here so onDestroy can cancel them together.
   */
  private val disposables = CompositeDisposable()

  /** Writes of the last apply still awaiting OK; the screen finishes when it reaches 0. */
  private var pendingWrites = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this,
      R.layout.activity_time
    )

    // timePicker 별 code init 부분
    val currentDateTime: DateTime = DateTime.now()
    // Shows midnight today as a placeholder until getTime answers, and the seconds are fixed at
    // 30, so the time label reads "00:00:30".
    val trimmedDateTime: DateTime = currentDateTime.withTimeAtStartOfDay()
    binding.timeDatePicker.text = dateFormat.print(trimmedDateTime)
    binding.timeText.text = timeFormat.print(trimmedDateTime) + ":30"

    // Applies visibility for the switch's starting state, because the listener below reacts only
    // to later changes.
    if (binding.sbManual.isChecked) {
      binding.timeDatePicker.visibility = View.VISIBLE
      binding.timeText.visibility = View.VISIBLE
    } else {
      binding.timeDatePicker.visibility = View.GONE
      binding.timeText.visibility = View.GONE
    }

    // Manual mode shows the date and time labels and hides the time zone and DST rows; automatic
    // mode does the opposite.
    binding.sbManual.setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        binding.timeDatePicker.visibility = View.VISIBLE
        binding.timeText.visibility = View.VISIBLE

        binding.textView10.visibility = View.GONE           // Time Zone 설정
        binding.timezoneTi.visibility = View.GONE

        binding.daylightSavingTv.visibility = View.GONE     // DST Enable
        binding.sbDaylightSaving.visibility = View.GONE

      } else {
        binding.timeDatePicker.visibility = View.GONE
        binding.timeText.visibility = View.GONE

        binding.textView10.visibility = View.VISIBLE        // Time Zone 설정
        binding.timezoneTi.visibility = View.VISIBLE

        binding.daylightSavingTv.visibility = View.VISIBLE  // DST Enable
        binding.sbDaylightSaving.visibility = View.VISIBLE

      }
    }

    binding.timezoneAv.setDropDownBackgroundDrawable(
      ResourcesCompat.getDrawable(resources,
        R.drawable.selector_dropdown_border, null))

    binding.timezoneAv.onItemClickListener = object : AdapterView.OnItemClickListener {
      override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedTimeZoneIndex = position
      }
    }

    // Only the config request's handlers dismiss this loading dialog; getTime's handlers never
    // call hideLoading.
    initLoading()

    //Get Time
    SingleConsumers.subscribeAutoDispose(ClonAPIManager.getTime(), disposables,
      {
        // The response may be null, so each field is read with ?.; a null result fails the "OK"
        // check and shows the read error.
        val result = it?.result
        val msg = it?.msg
        val time = it?.time
        if (result.equals("OK", true)) {
          Timber.d("result >> $result")
          Timber.d("msg >> $msg")
          Timber.d("time >> $time")

          // yyyyMMddHHmmss
          if (time != null && time.length == 14) {
            val yearRange: IntRange = 0..3
            val monthRange: IntRange = 4..5
            val dayRange: IntRange = 6..7
            val hourRange: IntRange = 8..9
            val minuteRange: IntRange = 10..11

            Timber.d("yearRange >> ${time.substring(yearRange)}")
            Timber.d("monthRange >> ${time.substring(monthRange)}")
            Timber.d("dayRange >> ${time.substring(dayRange)}")

            Timber.d("hourRange >> ${time.substring(hourRange)}")
            Timber.d("minuteRange >> ${time.substring(minuteRange)}")

            val year = time.substring(yearRange)
            val month = time.substring(monthRange)
            val day = time.substring(dayRange)

            val hour = time.substring(hourRange)
            val minute = time.substring(minuteRange)

            binding.timeDatePicker.text = "$year.$month.$day"
            binding.timeText.text = "$hour:$minute:30"

            // Caches the shown value in the same digit form that onBackPressed builds from the
            // labels (dots and colons removed), so an untouched screen compares equal.
            AppPreference.set("PREF_KEY_DATE_TIME",
              year + month + day + hour + minute + "30")
          }

        } else {
          Timber.d("msg >>>>>> $msg")
          setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
        }
      }, {
        it.printStackTrace()
        setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
      })

    binding.arrowBtn.setOnClickListener(this)
    binding.timeDatePicker.setOnClickListener(this)
    binding.timeText.setOnClickListener(this)

    //get json
    SingleConsumers.subscribeAutoDispose(BBXConfigManager.getJsonConfig(), disposables,
      {
        val jsonObject = JSONObject(it)

        val result = jsonObject.getString("result")
        val msg = jsonObject.getString("msg")

        if (result.equals("OK", true)) {
          val timeManual = jsonObject.getString("time_manual")
          // time_zone arrives as a string and is converted with toInt before it is used as an
          // array index.
          val timeZone = jsonObject.getString("time_zone").toInt()
          val timeDst = jsonObject.getString("time_dst")
          hideLoading()
          // A zone with no entry in the array (e.g. a newer firmware's option) is shown as the
          // read error.
          if (timeZone !in resources.getStringArray(R.array.time_zone).indices) {
            setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
            return@subscribeAutoDispose
          }
          Timber.d("timeManual >> $timeManual")
          Timber.d("timeZone >> $timeZone")
          Timber.d("timeDst >> $timeDst")

          // Any time_manual other than "0" counts as manual.
          if (timeManual == "0") {
            binding.sbManual.setCheckedImmediately(false)
            AppPreference.set("PREF_KEY_TIME_MANUAL", "0") // time manual
          } else {
            binding.sbManual.setCheckedImmediately(true)
            AppPreference.set("PREF_KEY_TIME_MANUAL", "1") // time manual
          }

          // The preferences written in this block become the baseline that onBackPressed compares
          // against to decide whether anything changed.
          selectedTimeZoneIndex = timeZone

          binding.timezoneAv.setText(resources.getStringArray(R.array.time_zone)[timeZone])
          binding.timezoneAv.setAdapter(DropDown.setInputList(this, R.array.time_zone, resources))

          AppPreference.set("PREF_KEY_TIME_ZONE_INDEX", timeZone)

          if (timeDst == "0") {
            binding.sbDaylightSaving.setCheckedImmediately(false)
            AppPreference.set("REF_KEY_TIME_DST", "0") // Enable daylight saving time
          } else {
            binding.sbDaylightSaving.setCheckedImmediately(true)
            AppPreference.set("REF_KEY_TIME_DST", "1") // Enable daylight saving time
          }
        } else {
          hideLoading()
          Timber.d("msg >>>>>> $msg")
          setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
        }
      }, {
        it.printStackTrace()
        hideLoading()
        setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
      })

    binding.arrowBtn.setOnClickListener(this)
    binding.timeDatePicker.setOnClickListener(this)
    binding.timeText.setOnClickListener(this)
    // Takes the starting connection state from the intent. false for isPopUpOn means a
    // disconnected start does not pop the dialog here.
    setConnectStateUi(connectionState, false)
  }

  /**
   * Read from the intent on each access; false when the extra is missing.
   */
  private val connectionState: Boolean
    get() = intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)

  /**
   * With manual on, setTime and setCustomConfig run at the same time. The screen finishes once
   * every write has answered OK; a failure of either shows the write error.
   */
  private fun doApply() {
    // With manual on, pendingWrites is 2 (setTime plus setCustomConfig); otherwise it is 1. Each
    // OK answer decrements it, and whichever answer brings it to 0 finishes the screen, so the
    // order of the responses does not matter.
    initLoading()
    var requestTime = ""
    // set time manual
    val timeManual = if (binding.sbManual.isChecked) "1" else "0"
    pendingWrites = if (binding.sbManual.isChecked) 2 else 1

    if (binding.sbManual.isChecked) {
      //set-time-manual
      requestTime = binding.timeDatePicker.text.toString().replace(".", "")
      requestTime += binding.timeText.text.toString().replace(":", "")
      Timber.d("requestTime >>>> $requestTime")
      setTime(requestTime)
    }

    // set daylight saving
    val daylightSaving = if (binding.sbDaylightSaving.isChecked) "1" else "0"

    // Both branches put all three keys, so time_zone and time_dst are sent even in manual mode,
    // where their rows are hidden.
    val map = mutableMapOf<String, String>()

    if (!binding.sbManual.isChecked) {
      map["time_manual"] = timeManual
      map["time_zone"] = selectedTimeZoneIndex.toString()
      map["time_dst"] = daylightSaving
    } else {
      map["time_manual"] = timeManual
      map["time_zone"] = selectedTimeZoneIndex.toString()
      map["time_dst"] = daylightSaving

    }
    SingleConsumers.subscribeAutoDispose(BBXConfigManager.setCustomConfig(map), disposables,
      { res ->
        if (isFinishing) return@subscribeAutoDispose

        if (res?.result.equals("OK", true)) {
          Timber.d("res.result >>>>> ${res?.result}")
          Timber.d("res.msg >>>>> ${res?.msg}")

          // Mirrors the values just written into the cached baseline.
          AppPreference.set("PREF_KEY_TIME_MANUAL", if (binding.sbManual.isChecked) "1" else "0")
          AppPreference.set("PREF_KEY_TIME_ZONE_INDEX", selectedTimeZoneIndex)
          AppPreference.set("REF_KEY_TIME_DST", if (binding.sbDaylightSaving.isChecked) "1" else "0")

          if (--pendingWrites == 0) {
            hideLoading()
            finish()
          }
        } else {
          // On failure pendingWrites is left unchanged; the error dialog's OK finishes the screen.
          hideLoading()
          setErrorOneButtonDialog(getString(R.string.setting_write_error))
        }
      }, {
        it.printStackTrace()
        hideLoading()
        setErrorOneButtonDialog(getString(R.string.setting_write_error))
      })
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.arrow_btn -> onBackPressed()
      // Joda months are 1-based, but DatePickerDialog takes 0-based months, so 1 is subtracted
      // here and added back in the listener: label month 03 becomes picker month 2 and is written
      // back as "03".
      R.id.timeDatePicker -> {
        // joda로 처리하기 위해 string을 DateTime으로 바꾼다
        val dateTime: DateTime = dateFormat.parseDateTime(binding.timeDatePicker.text.toString())

        showDatePicker(dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth,
          DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            val dateString = "$year" + "." + String.format("%02d",
              (monthOfYear + 1)) + "." + String.format("%02d", dayOfMonth)
            binding.timeDatePicker.text = dateString
          })
      }

      R.id.timeText -> {
        // Only the hour and minute of the parsed value reach the picker, and the listener always
        // writes the seconds back as 30.
        val dateTime: DateTime = dateTimeFormat.parseDateTime(binding.timeDatePicker.text.toString() + " " + binding.timeText.text)

        showTimePicker(dateTime.hourOfDay, dateTime.minuteOfHour, TimePickerDialog.OnTimeSetListener { view, hour, minute ->
          val timeString = String.format("%02d", hour) + ":" + String.format("%02d",
            minute) + ":30"
          binding.timeText.text = timeString
        })
      }

      else -> {}
    }
  }

  /**
   * Dismisses any error dialog already showing so only one is open. The dialog is not cancelable,
   * and its OK finishes the activity, so every read error, write error or disconnect ends the
   * screen once the user acknowledges it.
   */
  private fun setErrorOneButtonDialog(errorMessage: String) {
    if (isFinishing) return

    mOneButtonDialog?.dismiss()
    mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
      override fun onClickOkBtn() {
        finish()
      }

      override fun onClickCancelBtn() {}
    })

    mOneButtonDialog!!.create()
    mOneButtonDialog!!.setTitle(errorMessage)
    mOneButtonDialog!!.setOkBtn(getString(R.string.ok_text))
    mOneButtonDialog!!.setCancelable(false)

    // Sizes the dialog to 80% of the display width.
    showOneButtonDialog(mOneButtonDialog!!, 0.8)
  }

  /**
   * Leaves without a prompt only if the manual flag, the zone text and the DST switch match the
   * cached baseline, and either the date/time digits match or manual mode is off. Otherwise it
   * asks whether to adjust.
   */
  override fun onBackPressed() {
    // manual 여부
    var timeManual = if (binding.sbManual.isChecked) "1" else "0"

    // Daylight Saving Time Enable 여부
    val daylightSaving = if (binding.sbDaylightSaving.isChecked) "1" else "0"

    // 날짜와 시간 >> dateTime 합쳐줌
    var dateTime = ""
    dateTime = binding.timeDatePicker.text.toString().replace( ".", "")
    dateTime += binding.timeText.text.toString().replace(":", "")
    Timber.d("dateTime >>>>> $dateTime")

    // 사용자가 뭔짓을 하지 않아서 초기에 설정된 그대로 인지 체크 진행
    if (AppPreference["PREF_KEY_TIME_MANUAL", "0"] == timeManual) {
      // 초기에 설정된 값
      val timeZone = resources.getStringArray(R.array.time_zone)[AppPreference["PREF_KEY_TIME_ZONE_INDEX",
        0]]

      if (timeZone == binding.timezoneAv.text.toString()) {
        // 초기에 설정된 값
        val savedDaylightSaving = AppPreference["REF_KEY_TIME_DST", "1"]

        if (savedDaylightSaving == daylightSaving) {
          // 초기에 설정된 값
          val savedDateTime = AppPreference["PREF_KEY_DATE_TIME", ""]

          if (savedDateTime == dateTime) {
            super.onBackPressed()
            return
          } else {
            // manual 스위치가 꺼져 있어서 timePicker 가 invisible 상태라면
            if (!binding.sbManual.isChecked) {
              super.onBackPressed()
              return
            }
          }
        }
      }
    }

    // A new prompt is built on each back press, with this activity as its listener.
    mCustomDialog = CustomTwoButtonDialog(this, this)
    mCustomDialog!!.create()
    mCustomDialog!!.setTitle(getString(R.string.setting_title_adjust))
    mCustomDialog!!.setCancelBtn(getString(R.string.cancel))
    mCustomDialog!!.setOkBtn(getString(R.string.adjust))
    mCustomDialog!!.setCancelable(false)

    showDialog(0.8)
  }

  /**
   * Only the prompt is closed here; finishing happens in the write callbacks once pendingWrites
   * reaches 0, or through the error dialog.
   */
  override fun onClickOkBtn() {
    mCustomDialog?.dismiss()
    doApply()
  }

  /**
   * Leaves without sending anything, discarding the edits.
   */
  override fun onClickCancelBtn() {
    mCustomDialog?.dismiss()
    finish()
  }

  /**
   * The width is applied to the window after show(): display width × ratio, so a 1080 px display
   * at 0.8 gives 864 px.
   */
  private fun showOneButtonDialog(dialog: CustomOneButtonDialog, dialog_width_ratio: Double) {
    if (isFinishing) return

    dialog.show()

    // Width Ratio
    val display: Display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)

    val window: Window? = dialog.window

    val lp: ViewGroup.LayoutParams? = window?.attributes
    lp?.width = (size.x * dialog_width_ratio).toInt()

    if (window != null) {
      val layoutParams: WindowManager.LayoutParams = lp as WindowManager.LayoutParams
      window.setAttributes(layoutParams)
    }
  }

  /**
   * Uses the same sizing as showOneButtonDialog but for mCustomDialog, and it has no isFinishing
   * check.
   */
  fun showDialog(dialog_width_ratio: Double) {
    mCustomDialog?.show()

    // Width Ratio
    val display: Display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)

    val window: Window? = mCustomDialog?.window

    val lp: ViewGroup.LayoutParams? = window?.attributes
    lp?.width = (size.x * dialog_width_ratio).toInt()

    if (window != null) {
      val layoutParams: WindowManager.LayoutParams = lp as WindowManager.LayoutParams
      window.setAttributes(layoutParams)
    }
  }

  /**
   * Dropping pending requests and dismissing here keeps them from outliving the activity's window.
   */
  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
    mCustomDialog?.dismiss()
    mOneButtonDialog?.dismiss()
    progressDialog?.dismiss()
  }

  /**
   * Each call builds a new non-cancelable dialog that back presses and outside touches cannot
   * close, and replaces the stored reference; hideLoading dismisses only the dialog that reference
   * points to.
   */
  private fun initLoading() {
    progressDialog = ProgressBarDialog(this)
    progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    progressDialog?.setCancelable(false)
    progressDialog?.setCanceledOnTouchOutside(false)
    progressDialog?.show()
  }

  private fun hideLoading() {
    progressDialog?.dismiss()
  }

  //Set Time
  private fun setTime(time: String) {

    // On OK, caches the sent digits as the new PREF_KEY_DATE_TIME baseline and decrements the
    // pendingWrites count it shares with doApply's config write.
    SingleConsumers.subscribeAutoDispose(ClonAPIManager.setTime(time), disposables, { res ->
      if (isFinishing) return@subscribeAutoDispose

      if (res?.result.equals("OK", true)) {
        Timber.d("res.result >>>>> ${res?.result}")
        Timber.d("res.msg >>>>> ${res?.msg}")

        Timber.d("time >>> $time")
        AppPreference.set("PREF_KEY_DATE_TIME", time)

        if (--pendingWrites == 0) {
          hideLoading()
          finish()
        }
      } else {
        hideLoading()
        setErrorOneButtonDialog(getString(R.string.setting_write_error))
      }
    }, {
      it.printStackTrace()
      hideLoading()
      setErrorOneButtonDialog(getString(R.string.setting_write_error))
    })
  }

  /**
   * month is 0-based, as the onClick caller supplies it.
   */
  private fun showDatePicker(year: Int, month: Int, day: Int, listener: DatePickerDialog.OnDateSetListener) {
    val datePickerDialog = CustomDatePickerDialog(this, listener,  year, month, day)
    datePickerDialog.show()
  }


  private fun showTimePicker(hour: Int, minutes: Int, listener: TimePickerDialog.OnTimeSetListener) {
    // true selects the 24-hour view, which matches the HH labels.
    val timePickerDialog = CustomTimePickerDialog(this, listener, hour, minutes, true, 1)
    timePickerDialog.show()
  }

  /**
   * Later connection changes go through the path that may show the disconnect dialog.
   */
  override fun onConnectionStateChange(state: Boolean) {
    setConnectStateUi(state)
  }

  override fun setConnectStateUi(isConnection: Boolean) {
    setConnectStateUi(isConnection, true)
  }

  private fun setConnectStateUi(isConnection: Boolean, isPopUpOn: Boolean) {
    // Posted to the UI thread so it can be called from any thread.
    runOnUiThread {
      if (isConnection) {
        binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
        binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
      } else {
        binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
        binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
        // The disconnect dialog appears at most once per activity instance, and only for changes
        // that arrive after onCreate.
        if (isPopUpOn && isFirstPopUpOn) {
          isFirstPopUpOn = false
          setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
        }
      }
    }
  }
}
