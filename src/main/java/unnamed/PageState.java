package unnamed;

public final class PageState {
	public int status, totalVideos, startOffset, currentMaxPos,
			addedCount;
	public String firstVideoId, previousFirstVideoId, message;
	public boolean hasResults, hasMessage;

	/**
	 * Defaults before loadVideos fills it in. Both video ids start empty.
	 */
	public PageState() {
		this.status = -1;
		this.totalVideos = 0;
		this.startOffset = 0;
		this.hasResults = true;
		this.firstVideoId = "";
		this.previousFirstVideoId = "";
		this.currentMaxPos = -1;
		this.addedCount = -1;
		this.message = "";
		this.hasMessage = false;
	}
}
