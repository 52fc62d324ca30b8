package android.databinding;

/**
 * What the Android build generates when no binding adapters need a component: an empty one.
 */
public interface DataBindingComponent {
}
