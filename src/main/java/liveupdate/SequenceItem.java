/*
 * Holds one parsed catalog item: sequence name, sequence value and patch file name.
 */
package liveupdate;

class SequenceItem {
    public String sequenceName;
    public String sequenceData;
    public String fileName;
}
