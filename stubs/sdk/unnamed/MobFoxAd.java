// Stand-in for the MobFox banner SDK, an ad service that is not rebuilt here.
package unnamed;

public interface MobFoxAd {
}
