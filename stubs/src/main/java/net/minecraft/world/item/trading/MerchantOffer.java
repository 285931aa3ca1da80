// Plain stand-in for the host class net.minecraft.world.item.trading.MerchantOffer: a type only.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
