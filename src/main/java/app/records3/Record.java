package app.records3;

import apk.submit.ProtoMessage;

/**
 * Marker type: declares no members beyond those of ProtoMessage.
 */
public interface Record extends ProtoMessage
{}
