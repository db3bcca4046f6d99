/*
 * Collects feed items for one element: startElement makes a fresh list and pushes this handler
 * onto the processing context, and endElement pops it. If a ChangelogFilter is then on top, it
 * gets a FeedProvider built from the items, its version and the property map; otherwise the items
 * are dropped.
 */
package feedconfig;

import feedprocessing.ProcessingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

import feedcore.FeedFilterBase;
import feedhandlers.ElementHandler;
import feeditems.FeedItem;
import feeditems.FeedItemContainer;

public class ChangelogHandler extends ElementHandler implements FeedItemContainer {
    List<FeedItem> items;

    @Override
    public void addItem(FeedItem feed) {
        items.add(feed);
    }

    @Override
    public void startElement(ProcessingContext proc, String uri, Attributes attributes) {
        items = new ArrayList<>();
        proc.pushObject(this);
    }

    @Override
    public void endElement(ProcessingContext proc, String uri) {
        // Popping first lets peekObject see the enclosing object.
        proc.popObject(this);
        Object filter = proc.peekObject();
        if (filter instanceof ChangelogFilter) {
            FeedFilterBase e = (ChangelogFilter) filter;
            Map<String, String> ns = proc.getPropertyMap();
            e.setProvider(new FeedProvider(items, e.getVersion(), ns));
        }
    }

}
