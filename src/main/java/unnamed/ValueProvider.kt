/*
 * Supplies a nullable value; Empty is a shared object that always yields null.
 */
package unnamed

public open interface ValueProvider {
    public open val value: j53?

    public object Empty : ValueProvider {
        public override val value: j53?
            public get(): j53? {
                return null
            }
    }
}
