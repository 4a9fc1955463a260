/*
 * A callback interface with one no-argument method, onLoaderHidden.
 */
package fast.live.cricketscore.listeners;

public interface LoaderListener {

    void onLoaderHidden();

}
