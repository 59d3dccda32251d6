/*
 * Mutable data holder for one income or expense entry, built empty and filled through setters.
 * TransactionListAdapter reads it to show the amount, currency, category, icon, date and sign
 * color of a row.
 */
package model;

import java.math.BigDecimal;

/**
 * One income or expense entry; the sign color is Color.GREEN for income and Color.RED for expense.
 */
public class Transaction {

    /**
     * BigDecimal keeps the amount exact when it is multiplied by a rate; it must be set before the
     * row is bound, because binding calls multiply on it.
     */
    private BigDecimal amount;
    /**
     * A color int that the list row paints as the background of its sign image.
     */
    private int signColor;
    private String category;
    /**
     * An index into the categories_icons array, not a drawable id.
     */
    private int categoryIcon;
    /**
     * Text in "M/d/yyyy" form, which NetworkUtils.formatDate rewrites; other text is shown
     * unchanged.
     */
    private String date;
    private int paymentMethod;
    private String currency;
    private String notes;
    private int order;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getSignColor() {
        return signColor;
    }

    public void setSignColor(int signColor) {
        this.signColor = signColor;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(int categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
