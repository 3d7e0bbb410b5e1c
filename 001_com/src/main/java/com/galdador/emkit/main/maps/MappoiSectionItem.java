/*
 * Section header row in a POI list: isSection always returns true and getTitle returns the stored
 * title. The public Boolean flag may be null because it is boxed.
 */
package com.galdador.emkit.main.maps;

public class MappoiSectionItem implements MapPoiItem{
    private String tittle;
    public Boolean flag;

    public MappoiSectionItem(String tittle,Boolean flag) {
        this.tittle = tittle;
        this.flag=flag;
    }
    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public String getTitle() {
        return tittle;
    }


}
