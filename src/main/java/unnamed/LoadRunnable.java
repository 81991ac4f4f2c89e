/*
 * Sends one network request for the Loading activity on a worker thread and passes any reply to
 * Loading.onResponseReceived. The request is built from Loading's pendingKind, currentUrl, and
 * optional xmlData and filePath. The outcome is shared with LoadingTask2 only through Loading's
 * fields: "running" holds send's result, and "done" set true ends that task's polling loop. On
 * failure it deletes the request's file for types 5, 10, 6 and 9 and clears FlagHolder's
 * otpRequired.
 */
package unnamed;

import com.velrivel.ActivityClasses.Loading;

public final class LoadRunnable implements Runnable
{
	final Loading loading;

    public LoadRunnable( Loading loading1 )
	{
		loading = loading1;
	}

	public final void run()
	{
		try
		{
			// A fresh handler on each run; LoadingTask2.onPostExecute sets adSession back to null.
			loading.adSession = new HttpHandler( loading.context );
			loading.adSession.setType( loading.pendingKind );
			loading.adSession.setUrl( loading.currentUrl );

			if( !loading.xmlData.equalsIgnoreCase( "" ) )
			{
				loading.adSession.setRequestBody( loading.xmlData );
			}

			if( !loading.filePath.equalsIgnoreCase( "" ) )
			{
				loading.adSession.setFilePath( loading.filePath );
			}

			// LoadingTask2.onPostExecute later reads this value to choose between dialog 12 and
			// handleRequestResult.
			loading.running = loading.adSession.send();
			AppUtils.log( "Loading", "flag " + loading.running );

			if( !loading.running )
			{
				try
				{
					Thread.currentThread().interrupt();
				}
				catch ( Exception ignore )
				{
				}

				// On failure while not busy, types 5, 10 and 6 each drop their file and call
				// onResponseReceived("self"); the scan already left the index one past the item.
				if( ( 5 == loading.requestType || 10 == loading.requestType || 6 == loading.requestType ) && !loading.busy )
				{
					if( 5 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.discardFile( loading.filePath, loading.context );
						}
					}
					else if( 10 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.removeFile( loading.filePath );
						}
					}
					else if( 6 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.cleanUp( loading.filePath, loading.context );
						}
					}

					loading.onResponseReceived( "self" );
				}
				else if( 9 == loading.requestType && !loading.busy )
				{
					if( !loading.filePath.equalsIgnoreCase( "" ) )
					{
						AppUtils.removeFile( loading.filePath );
					}

					loading.done = true;
					FlagHolder.getInstance().otpRequired = false;
				}
				else
				{
					FlagHolder.getInstance().otpRequired = false;
					loading.done = true;
				}
			}
			else
			{
				String save = loading.adSession.getResponse();
				AppUtils.log( "Loading", "res " + save );
				loading.onResponseReceived(save);
			}
		}
		catch( Exception e )
		{
			// running is still true only when send succeeded and the exception came later, as from
			// getResponse or onResponseReceived; the same per-type file cleanup then runs.
			if( loading.running )
			{
				if( ( 5 == loading.requestType || 10 == loading.requestType || 6 == loading.requestType ) && !loading.busy )
				{
					if( 5 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.discardFile( loading.filePath, loading.context );
						}
					}
					else if( 10 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.removeFile( loading.filePath );
						}
					}
					else if( 6 == loading.requestType )
					{
						if( !loading.filePath.equalsIgnoreCase( "" ) )
						{
							AppUtils.cleanUp( loading.filePath, loading.context );
						}
					}

					loading.onResponseReceived( "self" );
				}
				else if( 9 == loading.requestType && !loading.busy )
				{
					if( !loading.filePath.equalsIgnoreCase( "" ) )
					{
						AppUtils.removeFile( loading.filePath );
					}
				}
			}

			// Any caught exception leaves running false and done true, so the progress loop stops
			// and onPostExecute takes the failure path unless requestType is 2.
			loading.running = false;
			loading.done = true;
			FlagHolder.getInstance().otpRequired = false;
		}

		finally
		{
			try
			{
				// Sets this worker thread's interrupt flag on every exit path.
				Thread.currentThread().interrupt();
			}
			catch ( Exception ignore )
			{
			}
		}
	}
}
