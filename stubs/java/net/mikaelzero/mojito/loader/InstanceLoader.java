/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): makes one instance (e.g. a
 * progress view holder) per viewer page.
 */
package net.mikaelzero.mojito.loader;

public interface InstanceLoader<T> {
    T providerInstance();
}
