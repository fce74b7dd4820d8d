/*
 * Turns an HTML item description into plain text. Android's Html parser renders it with no
 * drawables loaded and with style block text deleted by the tag handler. A character pass then
 * drops selected code points and repeated line breaks. A null description yields an empty string.
 */
package mdis.bidsystem2.kern;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class DescriptionFormatter {
	
	public	DescriptionFormatter(){
		
	}
	
	public	String	getPlainDescription( String aDescription ){
		String	lDescription = "";
		
		if( aDescription != null ){
			lDescription = Html.fromHtml(aDescription, new ImageGetter(), new UnknowTagHandler()).toString();
			lDescription = checkEndTimeCharacter( lDescription );

		}
		
		return lDescription;
	}
	

	/**
	 * Copies the text char by char, skipping code points 49824 and 65532 and any newline whose
	 * last kept char was a newline. lLastPoint changes only for kept chars, so a run collapses to
	 * one: a, three newlines, b becomes a, one newline, b.
	 */
	private	String	checkEndTimeCharacter(  String aDescription ){
		Integer   lDescLen 				= 	aDescription.length();
		Integer	  lPoint				=	0;
		Integer	  lLastPoint			=	0;
		String  get_description_after 	= 	"";
		
		
		for( int i=0; i < lDescLen; i++ ){
			lPoint = aDescription.codePointAt(i);
			
			/* symbol 49824 pochodzi od opisu aukro.cz  */
			/* symbol 65532 pochodzi miedzy innymi z opisow sprzedawcow */
			/* 10 | 10 to linia do linii rozdzielona */
			
			if( ( lPoint == 10 && lLastPoint == 10 ) || ( lPoint == 49824 )  || ( lPoint == 65532 ) ){
				continue;
			} else {
				get_description_after += aDescription.charAt(i);
			}
			
			lLastPoint = lPoint;
		}
		
		return get_description_after;
	}

	
	/**
	 * Html calls this for tags it does not handle itself. It remembers only the latest opening tag
	 * and the output length at that point. When any closing tag arrives while that tag was style,
	 * everything written since is deleted. A new handler is made on each getPlainDescription call,
	 * so this state never carries over between descriptions.
	 */
	class	UnknowTagHandler implements Html.TagHandler{
		private	String	mLastTagName = "";
		private Integer	mLastTagPosition = -1;

		@Override
		public void handleTag(boolean opening, String tag, Editable output,	XMLReader xmlReader) {
			if( opening ){
				mLastTagName = tag;
				mLastTagPosition = output.length();
			}else{
				if( mLastTagName.compareTo("style") == 0 ){
					output.delete( mLastTagPosition, output.length() );
					mLastTagName = "";
					mLastTagPosition = -1;
				}
			}
			
		}
	}

	class ImageGetter implements Html.ImageGetter
	{
		@Override
		public Drawable getDrawable(String source)
		{
			return null;
		}
	};
}
