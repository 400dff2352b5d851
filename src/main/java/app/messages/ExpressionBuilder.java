package app.messages;

import apk.submit.IndexedProperties;

/**
 * One extra of a report's file information: its value at tag 1.
 */
public class ExpressionBuilder extends IndexedProperties
{
}
