package android.databinding;

/**
 * The component interface a normal data-binding build generates. This app has no binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
