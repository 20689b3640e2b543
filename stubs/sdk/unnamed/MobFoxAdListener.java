// Stand-in for the MobFox banner SDK, an ad service that is not rebuilt here.
package unnamed;

public interface MobFoxAdListener {
	void adClicked();

	void adClosed(MobFoxAd ad, boolean completed);

	void adLoadSucceeded(MobFoxAd ad);

	void adShown(MobFoxAd ad, boolean succeeded);

	void noAdFound();
}
