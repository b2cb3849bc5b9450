/*
 * Converts between scope strings and Google Play services Scope objects in both directions,
 * checking each argument with ArgChecks.checkNotNull. The collection and set entry points delegate
 * to the array-based methods.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

@KeepForSdk
public final class ScopeUtils {

    @RecentlyNonNull
    @KeepForSdk
    public static Set<Scope> toScopeSet(@RecentlyNonNull String... args) {
        ArgChecks.checkNotNull(args, "scopeStrings can't be null.");
        // TextUtils.isEmpty is true for both null and "", so ("email", "", null) yields a set
        // holding one Scope; repeated strings collapse by Scope equality.
        Set<Scope> rawScopesSet = new HashSet<>(args.length);
        for (String scope : args) {
            if (!TextUtils.isEmpty(scope)) {
                rawScopesSet.add(new Scope(scope));
            }
        }
        return rawScopesSet;
    }

    @RecentlyNonNull
    @KeepForSdk
    public static String[] toScopeStrings(@RecentlyNonNull Set<Scope> scopes) {
        ArgChecks.checkNotNull(scopes, "scopes can't be null.");
        // The array follows the set's iteration order, which a HashSet does not define, so the
        // output order is not stable.
        Scope[] scopeArray = new Scope[scopes.size()];
        scopeArray = scopes.toArray(scopeArray);
        return scopesToStrings(scopeArray);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static String[] scopesToStrings(@RecentlyNonNull Scope[] scopes) {
        ArgChecks.checkNotNull(scopes, "scopes can't be null.");
        String[] scopeStrings = new String[scopes.length];
        // A null element in the array throws when getScopeUri is called on it.
        for (int i = 0; i < scopes.length; i++) {
            scopeStrings[i] = scopes[i].getScopeUri();
        }
        return scopeStrings;
    }

    @RecentlyNonNull
    @KeepForSdk
    public static Set<Scope> toScopeSetFromCollection(@RecentlyNonNull Collection<String> scopeStrings) {
        ArgChecks.checkNotNull(scopeStrings, "scopeStrings can't be null.");
        return toScopeSet(scopeStrings.toArray(new String[scopeStrings.size()]));
    }

    private ScopeUtils() {
    }
}
