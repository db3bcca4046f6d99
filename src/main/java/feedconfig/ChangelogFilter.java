/*
 * Keeps feed events whose tag contains FeedConstants.CLOSING_TAG, rejects events without a tag,
 * and orders kept events by timestamp.
 */
package feedconfig;

import feedtags.Tag;

import feedconstants.FeedConstants;
import feedcore.FeedFilterBase;
import feedevents.FeedEvent;

public class ChangelogFilter extends FeedFilterBase<FeedEvent> {

  @Override
  protected boolean matchesFilter(FeedEvent feed) {
      Tag item = feed.getTag();
      if (item == null) return false;
      return item.contains(FeedConstants.CLOSING_TAG);
  }

  @Override
  protected long getSortKey(FeedEvent feed) {
    return feed.getTimestamp();
  }

}
