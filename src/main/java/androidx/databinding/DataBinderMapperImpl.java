/*
 * Registers the app module's mapper with the merged mapper, so this app's layouts resolve to their
 * generated bindings.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name. It merges the app's
 * mapper, which in turn lists the base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.vallevan.mdq.DataBinderMapperImpl());
  }
}
