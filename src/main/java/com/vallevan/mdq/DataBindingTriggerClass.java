/*
 * An empty public class with no fields, methods or constructor logic.
 */
package com.vallevan.mdq;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
