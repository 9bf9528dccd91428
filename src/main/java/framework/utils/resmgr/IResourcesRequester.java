package framework.utils.resmgr;

/**
 * class IResourcesRequester
 * Objects that request resources pools from ResourcesManager implement
 * this interface to load resources of unknown types and to be notified
 * of the loading progress.
 */
public interface IResourcesRequester 
{
  /**
   * This method is called by the resources loader when a resource
   * has a type the loader doesn't know. */
  public Object loadUnknownResource(short poolId, String resourceName, 
  	String type, String resourceFileName, String additionalParams);
  
  /**
   * This method is called by the resources loader to notify
   * requester of resources loading progress - once a certain number
   * of resources is loaded. A progress of -1 reports an error. */
  public void onResourcesLoadingProgress(short poolId, short progress, String debugInfo);
}
