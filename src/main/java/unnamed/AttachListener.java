/*
 * Callback contract notified when a ViewNode is attached or detached.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AttachListener {


    void onDetached(@NonNull final ViewNode node);

    void onAttached(@NonNull final ViewNode node);
}
