// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// ICacheOperate, an ad cache keyed by ad position.
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface ICacheOperate {
    <W> Set<W> getLoaders(String sceneAdId);

    void saveLoader(String sceneAdId, AdLoader adLoader);
}
