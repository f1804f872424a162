package common;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The callback used by the document parser when parsing a tips and tricks
 * help file.
 * <p>
 * Each tip starts with an &lt;h3&gt; tag and the last tip ends at the closing
 * &lt;/body&gt; tag.  When a new tip is read the previous accumulated tip's
 * markup text is closed and the new tip markup text is started.
 */
final class TipsParserCallback extends HTMLEditorKit.ParserCallback
{
    /**
     * When an h3 tag is found the previous tip's markup text is added to
     * the vector of tips and the markup text of a new tip is started.
     * 
     * @param tag This is the current tag that has been parsed.
     * @param attributes The attributes of the tag (not used).
     * @param position A position value that is not used (it gives you the 
     * current offset from the start).
     */
    @Override
    public final void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int position)
    {
        // HTML.Tag names are lower case, so this matches <H3> in the file as well as <h3>.
        if (tag.toString().equals("h3"))
        {
            //
            // if the current Tip's markup had started to be accumulated
            // then terminate its markup and add it to the tips vector
            // before its start markup is reset and the new tip markup
            // text is started
            //
            if (currentTipHTML != null)
            {
                // A new h3 closes the previous tip, so each tip runs from one h3 up to just before
                // the next.
                currentTipHTML.append("</body></html>");
                TipsDialog.tips.add(currentTipHTML.toString()); 
            }
            // Each tip gets its own html, head and body wrapper so the editor pane can read it as
            // a complete document.
            currentTipHTML = new StringBuffer("<html><head><title></title></head><body>");
            collecting = true;
        }

        //
        // all of this tip's markup should be added to the current tip's 
        // markup text
        //
        if (collecting == true)
        {
            // The h3 is appended after the reset, so every tip begins with its heading. Only the
            // bare tag name is written; its attributes are dropped.
            currentTipHTML.append("<" + tag.toString() + ">");
        }
    }

    /**
     * When the end of the body tag is found the current tip's markup text is
     * terminated and stored within the vector of tips so that it can be used
     * by the tips dialog.
     * 
     * @param tag This is the current tag that has been parsed.
     * @param position A position value that is not used (it gives you the 
     * current offset from the start).
     */
    @Override
    public final void handleEndTag(HTML.Tag tag, int position)
    {
        //
        // terminate the current tip's markup text and add it to the tips 
        // vector
        //
        if (tag.toString().equals("body"))
        {
            // Collecting stops before the closing markup is added, so the check below does not
            // append a second </body>.
            collecting = false;
            // If the file contains no h3, no buffer exists and tips stays empty.
            if (currentTipHTML != null)
            {
                currentTipHTML.append("</body></html>");
                TipsDialog.tips.add(currentTipHTML.toString());
            }
        }

        //
        // add the closing markup text to the current tip's markup text
        //
        if (collecting == true)
        {
            currentTipHTML.append("</" + tag.toString() + ">");
        }
    }

    /**
     * If text is detected and if their is a current tip's markup text then
     * this text is appended to that markup text.
     */
    @Override
    public final void handleText(char[] phrase, int position)
    {
        // Text before the first h3 is dropped because no buffer exists yet.
        if (currentTipHTML != null)
        {
            currentTipHTML.append(phrase);
        }
    }
    
    /**
     * A flag to indicate that markup text is being accumulated, that is we
     * have passed the first h3 tag and not yet reached the closing body tag.
     */
    private boolean collecting = false;
    
    /**
     * The buffer that receives the markup text for the current tip.
     */
    private StringBuffer currentTipHTML;
}
