package androidx.databinding;

/**
 * Written by the databinding compiler in a Gradle build (one getter per instance @BindingAdapter class;
 * this app has only static adapters). databinding-runtime refers to it but does not ship it.
 */
public interface DataBindingComponent {
}
