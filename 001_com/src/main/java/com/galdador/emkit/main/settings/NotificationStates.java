/*
 * Holds six notification preference values as a plain bean, one String and five ints, where each
 * getter and setter reads or writes its field directly with no checks or conversion.
 */
package com.galdador.emkit.main.settings;

public class NotificationStates {
    public String getMembershipUpdates() {
        return MembershipUpdates;
    }

    public void setMembershipUpdates(String membershipUpdates) {
        MembershipUpdates = membershipUpdates;
    }

    public int getBreakingNews() {
        return BreakingNews;
    }

    public void setBreakingNews(int breakingNews) {
        BreakingNews = breakingNews;
    }

    public int getGeneralContent() {
        return GeneralContent;
    }

    public void setGeneralContent(int generalContent) {
        GeneralContent = generalContent;
    }

    public int getLiveProgramming() {
        return LiveProgramming;
    }

    public void setLiveProgramming(int liveProgramming) {
        LiveProgramming = liveProgramming;
    }

    public int getGameUpdates() {
        return GameUpdates;
    }

    public void setGameUpdates(int gameUpdates) {
        GameUpdates = gameUpdates;
    }

    public int getPromotions() {
        return Promotions;
    }

    public void setPromotions(int promotions) {
        Promotions = promotions;
    }

    /**
     * Only MembershipUpdates and BreakingNews are public; the other four ints are package-private,
     * so code in other packages reaches them only through the accessors.
     */
    public String MembershipUpdates;
    public int BreakingNews;
    int GeneralContent;
    int LiveProgramming;
    int GameUpdates;
    int Promotions;




}
