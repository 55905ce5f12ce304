package com.vallevan.mdq;

/**
 * A utility class that is used to associate the data variables with the layouts using the resource
 * ids.
 */
@SuppressWarnings("WeakerAccess")
public class BR {
  /**
   * Field id 0 stands for every property of an observed object. onChangeFooter compares fieldId
   * against it.
   */
  public static final int _all = 0;
}
