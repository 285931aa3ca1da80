/*
 * Declares an empty holder class in the item package with no members.
 */
package info.brilera.mcmift.item;

public class ModToolTiers {
}
