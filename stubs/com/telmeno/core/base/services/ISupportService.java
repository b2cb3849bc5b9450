// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// ISupportService, opens the user-agreement and privacy-policy pages.
package com.telmeno.core.base.services;

import android.content.Context;

public interface ISupportService {
    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);
}
