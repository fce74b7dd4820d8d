/*
 * Supplies the bid system for the app, which is always an Allegro2 built on the given session
 * manager.
 */
package mdis.bidsystem.system;

import mdis.allegro.bidsystem.Allegro2;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.declaration.ISessionManager;

public class BidSystemFactory
{
	public BidSystem getBidSystem(ISessionManager SessionManager)
	{
		return new Allegro2(SessionManager);
	}	
	
}
