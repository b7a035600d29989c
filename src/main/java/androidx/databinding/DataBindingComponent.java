package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes for each app. Every
 * BindingAdapter of this app is static, so the component holds no adapter instances.
 */
public interface DataBindingComponent {
}
