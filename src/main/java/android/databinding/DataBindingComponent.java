package android.databinding;

/**
 * What the data-binding compiler generates for this app: the component interface. The layouts use
 * no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
