/*
 * Contract for a store of RegistryValue entries keyed by strings.
 */
package unnamed;

interface Registry {
    boolean contains(RegistryItem item);

    boolean put(String key, RegistryValue value);

    boolean replace(String key, RegistryValue value);

    void remove(RegistryItem item);
}
