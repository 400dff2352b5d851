/*
 * Declares a closeable source of an ApkFile, reached through getHandle, together with a table of
 * ValueHolder constants built from int codes. As interface fields the constants are public, static
 * and final, created once when the interface is initialized and shared by every caller.
 */
package apk.info;

import apk.archive.ApkFile;

import java.io.Closeable;

public interface ResourceTypes extends Closeable {

    /**
     * Callers must handle BaseException here, and must release the source through close, as
     * try-with-resources does.
     */
    ApkFile getHandle() throws BaseException;

    /**
     * Codes group by their upper 16 bits (0x0001, 0x0101, 0x0201, 0x0301), and within a group the
     * lower 16 bits count up from zero; MANAGED_SCAN at 0xFE000005 stands outside these groups.
     */
    ValueHolder ID_BASE              = new ValueHolder(0x00010000);
    ValueHolder ID_ALT_BASE          = new ValueHolder(0x00010001);
    ValueHolder ATTR_THEME           = new ValueHolder(0x01010000);
    ValueHolder ATTR_LABEL           = new ValueHolder(0x01010001);
    ValueHolder ATTR_ICON            = new ValueHolder(0x01010002);
    ValueHolder ATTR_NAME            = new ValueHolder(0x01010003);
    ValueHolder ATTR_MANAGE_SPACE    = new ValueHolder(0x01010004);
    ValueHolder ATTR_CLEAR_USER_DATA = new ValueHolder(0x01010005);
    ValueHolder ATTR_PERMISSION      = new ValueHolder(0x01010006);
    /** Caller-supplied flag (Boolean) beside the seeded keys 0xFE000000-0xFE000004: a managed scan. */
    ValueHolder MANAGED_SCAN         = new ValueHolder(0xFE000005);
    /**
     * Suffix n maps to low value n-1, so ID_GROUP_A_14 is 0x0201000d and ID_GROUP_B_10 is
     * 0x03010009.
     */
    ValueHolder ID_GROUP_A_1         = new ValueHolder(0x02010000);
    ValueHolder ID_GROUP_A_2         = new ValueHolder(0x02010001);
    ValueHolder ID_GROUP_A_3         = new ValueHolder(0x02010002);
    ValueHolder ID_GROUP_A_4         = new ValueHolder(0x02010003);
    ValueHolder ID_GROUP_A_5         = new ValueHolder(0x02010004);
    ValueHolder ID_GROUP_A_6         = new ValueHolder(0x02010005);
    ValueHolder ID_GROUP_A_7         = new ValueHolder(0x02010006);
    ValueHolder ID_GROUP_A_8         = new ValueHolder(0x02010007);
    ValueHolder ID_GROUP_A_9         = new ValueHolder(0x02010008);
    ValueHolder ID_GROUP_A_10        = new ValueHolder(0x02010009);
    ValueHolder ID_GROUP_A_11        = new ValueHolder(0x0201000a);
    ValueHolder ID_GROUP_A_12        = new ValueHolder(0x0201000b);
    ValueHolder ID_GROUP_A_13        = new ValueHolder(0x0201000c);
    ValueHolder ID_GROUP_A_14        = new ValueHolder(0x0201000d);
    ValueHolder ID_GROUP_B_1         = new ValueHolder(0x03010000);
    ValueHolder ID_GROUP_B_2         = new ValueHolder(0x03010001);
    ValueHolder ID_GROUP_B_3         = new ValueHolder(0x03010002);
    ValueHolder ID_GROUP_B_4         = new ValueHolder(0x03010003);
    ValueHolder ID_GROUP_B_5         = new ValueHolder(0x03010004);
    ValueHolder ID_GROUP_B_6         = new ValueHolder(0x03010005);
    ValueHolder ID_GROUP_B_7         = new ValueHolder(0x03010006);
    ValueHolder ID_GROUP_B_8         = new ValueHolder(0x03010007);
    ValueHolder ID_GROUP_B_9         = new ValueHolder(0x03010008);
    ValueHolder ID_GROUP_B_10        = new ValueHolder(0x03010009);

}
