package lib.core.base.net;

public class ConfigCallbacks {

    /** Answer of ConfigHttpClient.fetch, called on its background thread. */
    public interface Listener {
        /**
         * Runs on the background thread, so UI work has to be posted back to the main thread.
         */
        void onSuccess(String message);

        void onError(String message);
    }
}
