/*
 * Plain data holder for one saving goal. The empty constructor plus setters fill it field by
 * field, while the full constructor sets every field at once. No field is checked or converted
 * here, so callers parse the amount and date strings themselves.
 */
package model;

/**
 * One saving goal; amounts are kept as the strings typed in the add dialog and dates as "M/d/yyyy".
 */
public class FinancialGoal {

    private String name;
    /**
     * Amounts are held as the typed text, so a value such as "" or "1,000" is kept unchanged;
     * nothing here checks that it parses as a number.
     */
    private String financialAmount;
    private String savingAmount;
    private String startAmount;
    private String savingTimetable;
    /**
     * Both dates use the "M/d/yyyy" form that NetworkUtils.getCurrentDate produces, so
     * NetworkUtils.formatDate can rewrite them for display.
     */
    private String startDate;
    private String achievingDate;
    private boolean savingOnPercentage;

    /**
     * Leaves every string null and the flag false until the setters run.
     */
    public FinancialGoal() {
    }

    /**
     * Arguments are in field declaration order and are stored as given, with no trimming or
     * checks.
     */
    public FinancialGoal(String name, String financialAmount, String savingAmount, String startAmount,
                         String savingTimetable, String startDate, String achievingDate, boolean savingOnPercentage) {
        this.name = name;
        this.financialAmount = financialAmount;
        this.savingAmount = savingAmount;
        this.startAmount = startAmount;
        this.savingTimetable = savingTimetable;
        this.startDate = startDate;
        this.achievingDate = achievingDate;
        this.savingOnPercentage = savingOnPercentage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinancialAmount() {
        return financialAmount;
    }

    public void setFinancialAmount(String financialAmount) {
        this.financialAmount = financialAmount;
    }

    public String getSavingAmount() {
        return savingAmount;
    }

    public void setSavingAmount(String savingAmount) {
        this.savingAmount = savingAmount;
    }

    public String getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
    }

    public String getSavingTimetable() {
        return savingTimetable;
    }

    public void setSavingTimetable(String savingTimetable) {
        this.savingTimetable = savingTimetable;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAchievingDate() {
        return achievingDate;
    }

    public void setAchievingDate(String achievingDate) {
        this.achievingDate = achievingDate;
    }

    public boolean isSavingOnPercentage() {
        return savingOnPercentage;
    }

    public void setSavingOnPercentage(boolean savingOnPercentage) {
        this.savingOnPercentage = savingOnPercentage;
    }
}
