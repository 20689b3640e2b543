package unnamed;

public final class PageState {
	public int lastIndex, totalVideos, startOffset, currentMaxPos,
			pendingCount;
	public String nextToken, previousToken, message;
	public boolean hasResults, hasMessage;

	/**
	 * Defaults before loadVideos fills it in. Both tokens start empty.
	 */
	public PageState() {
		this.lastIndex = -1;
		this.totalVideos = 0;
		this.startOffset = 0;
		this.hasResults = true;
		this.nextToken = "";
		this.previousToken = "";
		this.currentMaxPos = -1;
		this.pendingCount = -1;
		this.message = "";
		this.hasMessage = false;
	}
}
