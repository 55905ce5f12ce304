package androidx.databinding;

/**
 * The binding component type the generated bindings pass around. The data binding compiler writes
 * it for each app; this app declares no binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
