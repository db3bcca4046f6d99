/*
 * Passes items, version and namespace map to the base provider and builds a new ChangelogFeed per
 * key from them; the package-private constructor limits creation to feedconfig code.
 */
package feedconfig;

import java.util.List;
import java.util.Map;

import feedcore.Feed;
import feedcore.FeedProviderBase;
import feedevents.FeedEvent;
import feeditems.FeedItem;

public class FeedProvider extends FeedProviderBase<FeedEvent> {

    FeedProvider(List<FeedItem> items,  String version, Map<String, String> bindingNamespaces) {
        super(items, version, bindingNamespaces);
    }

    @Override
    public Feed<FeedEvent> createFeed(String key) {
        return new ChangelogFeed(version, key, bindingNamespaces);
    }

}
