// Plain stand-in for the host class net.neoforged.neoforge.common.data.ExistingFileHelper.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
