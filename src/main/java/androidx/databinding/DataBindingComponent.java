package androidx.databinding;

/**
 * Lists the instance binding adapters; the app has none (its adapters are static).
 */
public interface DataBindingComponent {
}
