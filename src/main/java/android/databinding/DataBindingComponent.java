package android.databinding;

/**
 * Holds instance binding adapters. Empty: the app's only binding adapter (PlayMusicAdapter) is
 * static.
 */
public interface DataBindingComponent {
}
