package com.valnonix.mobilebankingkit.model.transferrequest;

import org.threeten.bp.LocalDateTime;

import android.os.Parcelable;

import model.status.OrderStatus;
import model.status.PayeeType;
import model.status.PaymentStatus;

import java.util.List;

public abstract class TransferRequest implements Parcelable {

    public abstract String getReference();

    public abstract String getDescription();

    public abstract LocalDateTime getStartDate();
    public abstract LocalDateTime getEndDate();

    public abstract LocalDateTime getDueDate();

    public abstract String getSourceAccount();
    public abstract String getDestinationAccount();

    /**
     * Amount and fee are boxed, so either may be null. Check before unboxing into a primitive.
     */
    public abstract Double getAmount();
    public abstract String getCurrency();

    public abstract Double getFee();

    /**
     * The count and the Boolean flags below are boxed too, and unboxing a null one throws
     * NullPointerException.
     */
    public abstract Integer getCount();
    public abstract Boolean isRecurring();

    public abstract PaymentStatus getStatus();

    public abstract OrderStatus getOrderStatus();

    public abstract PayeeType getPayeeType();

    public abstract List<TransferRequestResponder> getResponders();

    public abstract Boolean isEditable();

    public abstract Boolean isCancellable();


}
