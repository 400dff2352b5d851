package app.messages;

import apk.submit.ArchiveCheck;
import apk.submit.IndexedProperties;

/**
 * The file information of a reputation report (tag 6 of the report): name 1, type 2, id 3,
 * description 4, extras 5, owner 6, location 7.
 */
public class FileInfoNode extends IndexedProperties implements ArchiveCheck
{
}
