/*
 * Runs three asynchronous Google Places lookups and turns each result into BaiduiAddressVo
 * objects: details for one place id, autocomplete predictions for a keyword within a country, and
 * the places likely at the device's position. The constructor builds the one PlacesClient that all
 * lookups share. Each lookup returns at once with no callback when that client is null. Results
 * reach the listener set through setLocationInterface. When a request fails with an ApiException,
 * the matching callback receives null instead of a result.
 */
package cn.cyrenia.takeawayplatform.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.cyrenia.takeawayplatform.entity.BaiduiAddressVo;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StringUtil;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleMapUtil {
	/**
	 * The listener is read when each task completes, not when the request starts. A listener set
	 * after a lookup is started but before it finishes still gets the result, and with no listener
	 * the result is dropped.
	 */
	private GoogleMapUtilInterface locationInterface;
	public void setLocationInterface(GoogleMapUtilInterface locationInterface) {
		this.locationInterface = locationInterface;
	}

	private Context mContext;
	      /**
	       * Stays null when the API key meta-data is empty. Every lookup method tests it before
	       * building a request.
	       */
	      private PlacesClient placesClient;
	private GoogleMapUtil(){
		
	}
	
	
	/**
	 * If the API key meta-data is missing or empty, placesClient stays null and only a toast is
	 * shown. Each lookup then returns early without a callback.
	 */
	public GoogleMapUtil(Context context){
		// Kept for the location permission check in getCurrentPlace.
		this.mContext = context;
		
		//google地图
		   String apiKey = PublicUtil.getMetaDataValue(context, "com.google.android.geo.API_KEY");
			if (StringUtil.isNotNull(apiKey)) {
				// Setup Places Client
				if (!Places.isInitialized()) {
					// Places initialization is process-wide, so it runs only for the first
					// instance. Later instances skip it and just create their own client.
					Places.initialize(context.getApplicationContext(), apiKey);
				}
				placesClient = Places.createClient(context);
			}else{
				Toast.makeText(context, "google地图配置错误", Toast.LENGTH_LONG).show();
			}		
	}
	
	
	/***
	 * 根据placeId查询详细地址和坐标
	 * @param -placeId
	 */
	public void getGooglePlaceByPlaceId(String placeId){
		// A null id returns with no callback, so a caller waiting on onGetPlaceByIdFinish is never
		// answered.
		if(placeId==null){
			System.out.println(">>>placeId 为空");
			return ;
		}
		
		if(placesClient==null){
			System.out.println(">>>placesClient 为空");
			return ;
		}
		
	     // Only these four fields are requested. Any other Place getter on the response is not
	     // filled by this request.
	     List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG,Place.Field.ADDRESS);

	     // Construct a request object, passing the place ID and fields array.
	     final FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);
			// fetchPlace returns a Task and this method returns immediately. The success or
			// failure listener runs later, when the request completes.
			placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
		       @Override
		       public void onSuccess(FetchPlaceResponse response) {
		         Place place = response.getPlace();
		         BaiduiAddressVo addressVo= new BaiduiAddressVo();
		         // The place id comes from the argument, not from the response.
		         addressVo.setPlaceId(placeId);
		         addressVo.setName(place.getName());
		         addressVo.setAddress(place.getAddress());
		         addressVo.setLatitude(place.getLatLng().latitude);
					addressVo.setLongtitude(place.getLatLng().longitude);

		         System.out.println(">>>>>>>>"+place+"=="+place.getAddress()+"=="+place.getLatLng());
				if(locationInterface!=null)
					locationInterface.onGetPlaceByIdFinish(addressVo);
		       }
		     }).addOnFailureListener(new OnFailureListener() {
		       @Override
		       public void onFailure(@NonNull Exception exception) {
		         // Only an ApiException reaches the listener. A failure of any other exception
		         // type produces no callback at all.
		         if (exception instanceof ApiException) {
		           ApiException apiException = (ApiException) exception;
		           apiException.getStatusCode();
		           if(locationInterface!=null)
						locationInterface.onGetPlaceByIdFinish(null);
		         }
		       }
		     });
	}
		
	
	 /**
	  * Entries produced here carry a name, a full address and a place id, but no coordinates. A
	  * caller needing latitude and longitude passes the chosen place id to
	  * getGooglePlaceByPlaceId.
	  */
	 public void getSearchByKeyword(String countryCode,String keyword){
		 System.out.println(">>>>>*****getSearchByKeyword>>>>>");
		 System.out.println(">>>>>countryCode:"+countryCode+">>>>>keyword:"+keyword);
		// Both countryCode and keyword must be non-empty by StringUtil's test. Otherwise the
		// method returns with no callback.
		if(StringUtil.isNull(countryCode)||StringUtil.isNull(keyword)){
			System.out.println(">>>>>getSearchByKeyword 参数为空>>>>>");
			return ;
		}
		
		if(placesClient==null){
			System.out.println(">>>placesClient 为空");
			return ;
		}
		
		
		    // Create a new token for the autocomplete session.
		    AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();

		    // Use the builder to create a FindAutocompletePredictionsRequest.
		    FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
		            .setCountries(countryCode)
		            .setSessionToken(sessionToken)
		            .setQuery(keyword)
		            .build();

		   
		    // Each call builds its request with a fresh session token, so every keyword search is
		    // its own autocomplete session.
		    placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
		                @Override
		                public void onSuccess(FindAutocompletePredictionsResponse response) {
		            		// When there are no predictions, the listener gets an empty list, not
		            		// null. Null is reserved for an ApiException failure.
		            		List<BaiduiAddressVo> result = new ArrayList<BaiduiAddressVo>();
		                	
		                	for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
		                        System.out.println(prediction.getFullText(null).toString());
		                        System.out.println(prediction.getPrimaryText(null).toString());
		                        System.out.println(prediction.getPlaceTypes().size());
		                        System.out.println(prediction.getPrimaryText(null).toString());
		                        
		                        BaiduiAddressVo addressVo = new BaiduiAddressVo();
		                        // Passing null as the style span yields the plain text without
		                        // highlighting. The primary text becomes the name and the full
		                        // text becomes the address.
		                        addressVo.setName(prediction.getPrimaryText(null).toString());
		                        addressVo.setAddress(prediction.getFullText(null).toString());
		                        addressVo.setPlaceId(prediction.getPlaceId());
		                        result.add(addressVo);
		                 }
		            	
		                	// List order follows the order of the predictions in the response.
		                	if(locationInterface!=null)
		                		locationInterface.onSearchFinish(result);
		                }
		            }).addOnFailureListener(new OnFailureListener() {
		                @Override
		                public void onFailure(@NonNull Exception exception) {
		                    if (exception instanceof ApiException) {
		                        if(locationInterface!=null)
		                    		locationInterface.onSearchFinish(null);
		                    }
		                }
		            });
		        }
		 
		 
		 
		 /**
		  * Reports the places the SDK considers likely at the device's current location.
		  * ACCESS_FINE_LOCATION must be granted when this is called.
		  */
		 public void getCurrentPlace(){
			if(placesClient==null){
				System.out.println(">>>placesClient 为空");
				return ;
			}

		     // Use fields to define the data types to return.
		     List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG,Place.Field.ADDRESS);
		     // Use the builder to create a FindCurrentPlaceRequest.
		     FindCurrentPlaceRequest request =
		             FindCurrentPlaceRequest.newInstance(placeFields);
		     // The permission is checked right before findCurrentPlace. The suppression on the
		     // next line relies on this check having passed.
		     if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
		         @SuppressWarnings("MissingPermission") final
		         Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
		         placeResponse.addOnCompleteListener(task -> {
		             if (task.isSuccessful()){
		        System.out.println(">>>>>附近位置查询结束>>>>>>>"+task.getResult());
		                 FindCurrentPlaceResponse response = task.getResult();
		            		List<BaiduiAddressVo> list = new ArrayList<BaiduiAddressVo>();
		                 
		                 // One vo is made per likelihood, in response order. The likelihood value
		                 // itself is only printed and not stored.
		                 for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
		                		System.out.println(">>>>>"+String.format("Place '%s' has likelihood: %f",
		                                placeLikelihood.getPlace().getName(),
		                                placeLikelihood.getLikelihood()));
		                     
		                		BaiduiAddressVo addressVo = new BaiduiAddressVo();
		                		// LAT_LNG is requested, but only name, address and id are copied.
		                		// Nearby entries therefore carry no coordinates.
		                		addressVo.setName(placeLikelihood.getPlace().getName());
		                		addressVo.setAddress(placeLikelihood.getPlace().getAddress());
		                		addressVo.setPlaceId(placeLikelihood.getPlace().getId());
		                		list.add(addressVo);
		                 }

		                 if(locationInterface!=null)
		                	 locationInterface.onGetNearByPlaceFinish(list);
		             } else {
		                 Exception exception = task.getException();
		                 // As with the other lookups, only an ApiException produces the null
		                 // callback. Any other failure leaves the listener uncalled.
		                 if (exception instanceof ApiException) {
		                		System.out.println(">>>>>附近位置查询结束>>>>>>exception>: "+exception);

		         			if(locationInterface!=null)
		         				locationInterface.onGetNearByPlaceFinish(null);
		                 }
		             }
		         });
		     } else {
		    		System.out.println(">>>>>附近位置查询结束>>>>>>> 无权限");
		    		
		    		// Without the permission, the null callback runs synchronously, before
		    		// getCurrentPlace returns. In every other path the callback comes later from
		    		// the task listener.
		    		if(locationInterface!=null)
       				locationInterface.onGetNearByPlaceFinish(null);
			}

		 }		 
	 
	 
	 private void searchAddressFromGoogleAPI(String keyword){
	 }
	 
}
