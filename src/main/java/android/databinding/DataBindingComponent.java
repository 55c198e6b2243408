package android.databinding;

/**
 * The app's binding component, as the Android build generates it: no layout uses an instance
 * binding adapter, so it declares no getter.
 */
public interface DataBindingComponent {
}
