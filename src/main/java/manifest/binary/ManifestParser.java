/*
 * Extracts the version code, minimum SDK version, permissions, features, components and
 * intent-filter actions from a binary AndroidManifest.xml. The constructor does all the work. It
 * buffers the stream, then skipToXmlStart builds the string pool and resource map from the leading
 * chunks. parseXmlTree then walks the node chunks with a stack of element names, filters elements
 * by their parent and passes accepted ones to parseElement, which fills the fields. The getters
 * only read that state afterwards, and runtime failures during parsing surface as
 * ManifestException.
 */
package manifest.binary;

import app.logging.Logger2;
import apk.info.FileUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class ManifestParser {

    /**
     * Raw sets of names: duplicates collapse, and each set stays empty if no matching element is
     * found.
     */
    private final Set actions;
    private final Set requestedPermissions;
    private final Set declaredPermissions;
    private final Set activities;
    private final Set providers;
    private final Set receivers;
    private final Set requestedFeatures;
    private final Set services;
    /**
     * Both stay 0 when the manifest lacks the attribute.
     */
    private int versionCode;
    private int minSdkVersion;

    /**
     * Filled by skipToXmlStart, and required by every XmlElement built after it.
     */
    private StringPool stringPool;
    private ResourceMap resourceMap;

    /**
     * These make the first occurrence win when an attribute appears more than once.
     */
    private boolean versionCodeParsed = false;
    private boolean minSdkParsed = false;

    public ManifestParser(InputStream inputStream, long size) throws ManifestException, IOException {
        versionCode = 0;
        minSdkVersion = 0;

        // The limit of 524288 bytes is checked against the size argument passed in.
        if (size > 512 * 1024) {
            throw new ManifestException("AndroidManifest.xml is too big (size = " + size + " bytes).");
        }

        actions = new HashSet();
        requestedPermissions = new HashSet();
        declaredPermissions = new HashSet();
        activities = new HashSet();
        providers = new HashSet();
        receivers = new HashSet();
        requestedFeatures = new HashSet();
        services = new HashSet();

        ByteArrayOutputStream outputStream2 = null;
        ByteArrayOutputStream binaryXmlOutputStream = null;

        try {
            binaryXmlOutputStream = new ByteArrayOutputStream(1024);
            // A second reference lets the catch block report how many bytes were buffered, or 0 if
            // the buffer was never created.
            outputStream2 = binaryXmlOutputStream;

            byte buffer[] = new byte[512];
            int read;

            // Reads until the end of the stream. The input stream itself is left open for the
            // caller.
            while ((read = inputStream.read(buffer)) != -1) {
                binaryXmlOutputStream.write(buffer, 0, read);
            }

            parseXmlTree(binaryXmlOutputStream.toByteArray());

            Logger2.info(
                    "Parsed from AndroidManifest.xml:\n" +
                            "    versionCode = " + versionCode + "\n" +
                            "    minSdkVersion = " + minSdkVersion + "\n" +
                            "    actions = " + actions + " (size = " + actions.size() + ")\n" +
                            "    requestedPermissions = " + requestedPermissions + " (size = " + requestedPermissions.size() + ")\n" +
                            "    declaredPermissions = " + declaredPermissions + " (size = " + declaredPermissions.size() + ")\n" +
                            "    activities = " + activities + " (size = " + activities.size() + ")\n" +
                            "    providers = " + providers + " (size = " + providers.size() + ")\n" +
                            "    receivers = " + receivers + " (size = " + receivers.size() + ")\n" +
                            "    requestedFeatures = " + requestedFeatures + " (size = " + requestedFeatures.size() + ")\n" +
                            "    services = " + services + " (size = " + services.size() + ")\n");

        } catch (RuntimeException e) {
            // Only RuntimeException is wrapped here, such as an unknown chunk type, a bad string
            // index or a non-numeric versionCode. An IOException from reading propagates as it is.
            throw new ManifestException("Failed to parse AndroidManifest.xml (size = " + (outputStream2 == null ? 0 : outputStream2.size()) + " bytes).", e);
        } finally {
            FileUtils.closeQuietly(binaryXmlOutputStream);
        }
    }

    /**
     * Starts at 8, just past the outer chunk's header, and steps over sibling chunks until the
     * first start-namespace or start-element chunk, whose offset it returns. String pool and
     * resource map chunks are kept along the way, and a later chunk of either kind replaces an
     * earlier one. Any other known type is stepped over using its declared size.
     */
    private int skipToXmlStart(byte xmlData[]) {
        int offset = 8;

        while (true) {
            ChunkType type = ChunkType.fromValue(ByteReader.readShort(xmlData, offset));
            if (type == ChunkType.RES_XML_START_NAMESPACE_TYPE || type == ChunkType.RES_XML_START_ELEMENT_TYPE) {
                return offset;
            }

            switch (type) {
                case RES_STRING_POOL_TYPE:
                    stringPool = new StringPool(xmlData, offset);
                    offset = stringPool.getEndOffset();
                    Logger2.info(stringPool.describe());
                    break;

                case RES_XML_RESOURCE_MAP_TYPE:
                    resourceMap = new ResourceMap(xmlData, offset);
                    offset = resourceMap.getEndOffset();
                    Logger2.info(resourceMap.describe());
                    break;

                default:
                    UnknownChunk chunk = new UnknownChunk(xmlData, offset);
                    offset = chunk.getEndOffset();
                    Logger2.info("parseTillResXmlFirstChunk ignored: " + chunk.describe());
                    break;
            }
        }
    }

    /**
     * Handles one accepted element whose parent name is given, matching attributes by resource id.
     * Attributes with an empty value are skipped, including typed values that Attribute2 did not
     * decode. versionCode is taken from the manifest element whatever its parent; the other fields
     * need both the element name and the parent, so uses-permission with name X under manifest
     * adds X to requestedPermissions.
     */
    private void parseElement(XmlElement element, String parent) {
        String element_name = element.getName();
        List attributes = element.getAttributes();

        Iterator iterator = attributes.iterator();
        while (iterator.hasNext()) {
            Attribute2 attribute = (Attribute2) iterator.next();
            String attrValue = attribute.getValue();
            int attrResId = attribute.getResourceId();
            if (attrValue == null || attrValue.length() == 0) {
                continue;
            }

            // 16843291 is android:versionCode
            if (element_name.equals("manifest") && attrResId == 16843291) {
                if (!versionCodeParsed) {
                    versionCodeParsed = true;
                    // A non-numeric value throws NumberFormatException, which the constructor
                    // wraps.
                    versionCode = Integer.parseInt(attrValue);
                    Logger2.info("parsed versionCode = 0x" + Integer.toHexString(versionCode));
                }

            } else if (parent.equals("manifest")) {
                // 16843276 is android:minSdkVersion, 16842755 is android:name
                if (element_name.equals("uses-sdk") && attrResId == 16843276) {
                    if (!minSdkParsed) {
                        minSdkParsed = true;
                        minSdkVersion = Integer.parseInt(attrValue);
                        Logger2.info("parsed minSdkVerion = 0x" + Integer.toHexString(minSdkVersion));
                    }

                } else if (element_name.equals("uses-permission") && attrResId == 16842755) {
                    requestedPermissions.add(attrValue);
                    Logger2.info("parsed requested permission: " + attrValue);

                } else if (element_name.equals("permission") && attrResId == 16842755) {
                    declaredPermissions.add(attrValue);
                    Logger2.info("parsed declared permission: " + attrValue);

                } else if (element_name.equals("uses-feature") && attrResId == 16842755) {
                    requestedFeatures.add(attrValue);
                    Logger2.info("parsed feature: " + attrValue);
                }

            } else if (parent.equals("application")) {
                if (element_name.equals("activity") && attrResId == 16842755) {
                    activities.add(attrValue);
                    Logger2.info("parsed activity: " + attrValue);

                } else if (element_name.equals("provider") && attrResId == 16842755) {
                    providers.add(attrValue);
                    Logger2.info("parsed provider: " + attrValue);

                } else if (element_name.equals("receiver") && attrResId == 16842755) {
                    receivers.add(attrValue);
                    Logger2.info("parsed receiver: " + attrValue);

                } else if (element_name.equals("service") && attrResId == 16842755) {
                    services.add(attrValue);
                    Logger2.info("parsed service: " + attrValue);
                }

            } else if (parent.equals("intent-filter")) {
                // Only action names under an accepted intent-filter reach this branch; the
                // intent-filter element itself matches no branch.
                if (element_name.equals("action") && attrResId == 16842755) {
                    Logger2.info("parsed action: " + attrValue);
                    actions.add(attrValue);
                }
            }
        }
    }

    /**
     * Walks node chunks from the first XML start to the end of the data, keeping a stack with one
     * entry for each open namespace or element. ignored_element_order holds the stack depth of the
     * first rejected element, or -1 when none is open. While it is set, nested elements are pushed
     * but not parsed.
     */
    private void parseXmlTree(byte xmlData[]) {
        Logger2.info("xml: Binary AndroidManifest.xml size is " + xmlData.length);

        Stack stack = new Stack();
        int ignored_element_order = -1;
        int offset = skipToXmlStart(xmlData);

        while (offset < xmlData.length) {
            ChunkType type = ChunkType.fromValue(ByteReader.readShort(xmlData, offset));
            XmlNode node = new XmlNode(xmlData, offset);
            Logger2.info("Parsing XML tree node, " + node.describe());

            switch (type) {
                case RES_XML_START_NAMESPACE_TYPE:
                    String name = "FakeElementNameForNamespaceChunk";
                    // The placeholder gives top-level elements a parent name to check against.
                    stack.push(name);
                    Logger2.info("xml: namespace name = " + name);
                    break;

                case RES_XML_END_NAMESPACE_TYPE:
                    // An end chunk with nothing open throws EmptyStackException, which the
                    // constructor wraps.
                    stack.pop();
                    break;

                case RES_XML_START_ELEMENT_TYPE:
                    String parent;

                    if (ignored_element_order != -1) {
                        // A placeholder keeps pushes and pops balanced for the descendants of an
                        // ignored element.
                        stack.push("whatever_ignored_element_name");
                        Logger2.info("xml: Ignored as still under an ignored element");
                        break;
                    }

                    XmlElement element = new XmlElement(xmlData, offset, stringPool, resourceMap);
                    node = element;

                    // The stack is empty when an element comes before any namespace chunk, and
                    // that element is then treated as top level.
                    if (stack.empty()) {
                        parent = "FakeElementNameForNamespaceChunk";
                    } else {
                        parent = (String) stack.peek();
                    }

                    // The name is pushed before filtering, so the matching end chunk pops this
                    // entry even when the element is rejected.
                    stack.push(element.getName());

                    String element_name = element.getName();
                    boolean goodElement = true;

                    // Accepted shapes are: manifest at top level; uses-permission, permission,
                    // uses-sdk, uses-feature and application under manifest; activity, provider,
                    // receiver and service under application; intent-filter under activity,
                    // receiver or service; and action under intent-filter. The application branch
                    // runs before the intent-filter check, so an intent-filter directly under
                    // application is rejected.
                    if (parent.equals("FakeElementNameForNamespaceChunk")) {
                        if (!element_name.equals("manifest")) {
                            goodElement = false;
                        }
                    } else if (parent.equals("manifest")) {
                        if (!element_name.equals("uses-permission") &&
                                !element_name.equals("permission") &&
                                !element_name.equals("uses-sdk") &&
                                !element_name.equals("uses-feature") &&
                                !element_name.equals("application")) {
                            goodElement = false;
                        }
                    } else if (parent.equals("application")) {
                        if (!element_name.equals("activity") &&
                                !element_name.equals("provider") &&
                                !element_name.equals("receiver") &&
                                !element_name.equals("service")) {
                            goodElement = false;
                        }
                    } else if (element_name.equals("intent-filter")) {
                        if (!parent.equals("activity") &&
                                !parent.equals("receiver") &&
                                !parent.equals("service")) {
                            goodElement = false;
                        }
                    } else if (parent.equals("intent-filter")) {
                        if (!element_name.equals("action")) {
                            goodElement = false;
                        }
                    } else {
                        goodElement = false;
                    }

                    if (!goodElement) {
                        // The recorded depth includes the rejected element itself.
                        ignored_element_order = stack.size();
                        Logger2.info("xml: Ignored useless or imformat element: " + element.getName() + " contained in " + parent + ", ignored position is " + ignored_element_order);
                        break;
                    }

                    parseElement(element, parent);
                    break;

                case RES_XML_END_ELEMENT_TYPE:
                    element_name = (String) stack.pop();

                    // The mark clears once the rejected element's own entry is popped. With
                    // namespace, manifest and application open, a rejected meta-data sets the mark
                    // to 4. Its child's end pops to 4 and keeps the mark, and meta-data's end pops
                    // to 3 and clears it.
                    if (ignored_element_order > stack.size()) {
                        Logger2.info("xml: done parsing ignored element, back to normal, " + element_name);
                        ignored_element_order = -1;
                    }
                    break;

                default:
                    // Other known types, such as CDATA, are stepped over without touching the
                    // stack.
                    Logger2.info("xml: skipped current chunk " + Integer.toHexString(type.getValue()));
                    break;
            }
            // The chunk size checked in Chunk moves the offset forward by at least 8 bytes on each
            // pass.
            offset = node.getEndOffset();
        }
    }

    /**
     * Each getter returns a read-only view of a set filled by the constructor.
     */
    public Set getActions() {
        return Collections.unmodifiableSet(actions);
    }

    public Set getActivities() {
        return Collections.unmodifiableSet(activities);
    }

    public Set getDeclaredPermissions() {
        return Collections.unmodifiableSet(declaredPermissions);
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    public Set getProviders() {
        return Collections.unmodifiableSet(providers);
    }

    public Set getReceivers() {
        return Collections.unmodifiableSet(receivers);
    }

    public Set getRequestedFeatures() {
        return Collections.unmodifiableSet(requestedFeatures);
    }

    public Set getRequestedPermissions() {
        return Collections.unmodifiableSet(requestedPermissions);
    }

    public Set getServices() {
        return Collections.unmodifiableSet(services);
    }

    public int getVersionCode() {
        return versionCode;
    }
}
