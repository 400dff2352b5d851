/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.valnonix.mobilebankingkit.ui.customview.quicktransfer;

public final class QuickTransferConfig {}
