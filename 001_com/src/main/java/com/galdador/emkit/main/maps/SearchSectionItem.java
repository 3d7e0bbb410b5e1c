/*
 * Header row in a search list: isSection is true and getTitle returns the text given to the
 * constructor.
 */
package com.galdador.emkit.main.maps;

public class SearchSectionItem implements SearchItem {
	private String tittle;
	public Boolean flag;
	public SearchSectionItem(String tittle, Boolean flag){
		this.tittle = tittle;
		this.flag = flag;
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
