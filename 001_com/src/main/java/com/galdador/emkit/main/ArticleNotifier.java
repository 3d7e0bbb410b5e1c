/*
 * Success passes a loaded ArticleModel; the error callback passes nothing.
 */
package com.galdador.emkit.main;

public interface ArticleNotifier {

	public void headlineonSuccess(ArticleModel securityModel);

	public void headlinesonError();

}
