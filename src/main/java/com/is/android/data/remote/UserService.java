package com.is.android.data.remote;

import account.RegistrationBody;
import account.UserUpdateBody;

import community.CommunityResponse;

import wallet.TransactionResponse;
import wallet.WalletCreditBody;
import wallet.TransferFundBody;
import wallet.WalletResponse;
import wallet.WalletCreditResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import request.CommunityCodeBody;
import request.CommunityCodeSendBody;
import request.LoginBody;

import response.AuthResponse;

import result.CommunityCodeValidationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import user.UserPreferencesBody;
import user.UserResponse;
import user.Vehicle;

/**
 * Retrofit interface for account, community and wallet calls. Paths are relative to the base URL
 * of the Retrofit instance that builds it. Several methods are Deprecated but still bind live
 * endpoints. Their paths, parameter keys and Content-Type headers must stay as they are for any
 * caller still using them.
 */
public interface UserService {

    /**
     * Log user to the server using an email and a password
     */
    @Deprecated
    @Headers("Content-Type: application/json")
    @POST("login")
    Call<AuthResponse> login(
            @Body LoginBody body
    );

    /**
     * Register a new user
     */
    @Deprecated
    @Headers("Content-Type: application/json")
    @POST("users")
    Call<AuthResponse> register(
            @Body RegistrationBody body
    );


    /**
     * Log user using social network information
     */
    @Deprecated
    @Headers("Content-Type: application/json")
    @POST("socialLogins/{provider}/users/{login}")
    Call<UserResponse> socialLogin(
            @Path("provider") String facebook,
            @Path("login") String accessToken,
            @Body LoginBody body
    );

    /**
     * Get current user information
     */
    @Deprecated
    @GET("users/me")
    @Headers("Content-Type: application/json")
    Call<UserResponse> me();

    /**
     * Get user information
     */
    @Deprecated
    @GET("users/{id}")
    @Headers("Content-Type: application/json")
    Call<UserResponse> user(@Path("id") String id);

    /**
     * Send request to retrieve all communities
     *
     * @return the list of all communities
     */
    @GET("communities/")
    Call<List<CommunityResponse>> getCommunities();


    /**
     * The trailing slash is part of the path and is sent as written.
     */
    @GET("communities/{communityId}/")
    Call<CommunityResponse> getCommunity(@Path("communityId") String communityId);

    /**
     * The body comes before the path argument here. Retrofit binds by annotation, not position, so
     * the order of the two only matters to Java callers.
     */
    @POST("communities/{communityId}/send_code")
    Call<Void> sendCommunityCodeVerification(@Body CommunityCodeSendBody body, @Path("communityId") String communityId);

    /**
     * Unlike send_code, this call returns a CommunityCodeValidationResponse to read the result
     * from.
     */
    @POST("communities/{communityId}/check_code")
    Call<CommunityCodeValidationResponse> validateCommunityCode(@Path("communityId") String communityId, @Body CommunityCodeBody body);

    /**
     * resend the message with the code to the user
     *
     * @param code       The code
     * @param ridesharer the ridesharer
     */
    @Headers("Content-Type: application/json")
    @POST("emails/{email}/revalidate")
    Call<AuthResponse> resendToken(@Body HashMap code, @Path("email") String ridesharer);

    /**
     * change the password
     */
    @POST("users/me/password")
    Call<Void> changePassword(@Body HashMap<String, String> passwords);

    /**
     * Save a user image to storage
     */
    @Deprecated
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("users/{email}/image")
    Call<UserResponse> saveUserImage(@Path("email") String email, @Body RequestBody body);

    /**
     * Delete the current user
     */
    @Deprecated
    @DELETE("users/me")
    @Headers("Content-Type: application/json")
    Call<Void> deleteUser();

    /**
     * Update the current user
     */
    @Headers("Content-Type: application/json")
    @POST("users/me")
    Call<Void> update(@Body UserUpdateBody body);

    /**
     * Send the message with the code to the user
     *
     * @param phonenumber The phonenumber of the user
     * @param email       The code
     */
    @PUT("phones/{phonenumber}")
    Call<Void> sendPhoneCodeVerification(@Body String email, @Path("phonenumber") String phonenumber);

    /**
     * The third argument, whatever its Java name, is sent as the query parameter code, while the
     * String body is written by the configured converter. Both go out on the same request.
     */
    @Deprecated
    @POST("phones/{phonenumber}/validate")
    Call<Void> validatePhoneCode(@Body String code, @Path("phonenumber") String phonenumber, @Query("code") String contentType);

    /**
     * Send the message with the code to the user
     *
     * @param ridesharer The ridesharer
     * @param email      The code
     */
    @Deprecated
    @PUT("emails/{email}")
    Call<Void> sendEmailCodeVerification(@Body String email, @Path("email") String ridesharer);

    /**
     * Send the message with the code to the user
     *
     * @param code       The code
     * @param ridesharer the ridesharer
     * @param email      The email of the ridesharer
     */
    @POST("emails/{email}/validate")
    Call<Void> validateEmailCode(@Body String code, @Path("email") String ridesharer, @Query("code") String email);

    /**
     * Upload a file
     *
     * @param file The file
     */
    @Headers("Content-Type: application/png")
    @POST("uploads")
    Call<Object> uploads(@Body RequestBody file);

    /**
     * add a vehicle to the current user.
     *
     * @param key     the api key
     * @param vehicle the vehicle
     */
    @Deprecated
    @PUT("users/me/vehicles/")
    Call<Void> addNewVehicle(@Query("key") Integer key, @Body Vehicle vehicle);

    /**
     * update the vehicle of the current user.
     *
     * @param vehicleId the identifier of the vehicle
     * @param key       the api key
     * @param vehicle   the vehicle
     */
    @Deprecated
    @POST("users/me/vehicles/{vehicleId}/")
    Call<Void> updateVehicle(@Path("vehicleId") int vehicleId, @Query("key") Integer key, @Body Vehicle vehicle);

    /**
     * key is a boxed Integer, so passing null drops it from the query. vehicleId is a primitive
     * and always fills the path.
     */
    @Deprecated
    @DELETE("users/me/vehicles/{vehicleId}/")
    Call<Void> deleteVehicle(@Path("vehicleId") int vehicleId, @Query("key") Integer key);

    /**
     * update the user preference.
     *
     * @param userPreferences the userPreferences
     */
    @Headers("Content-Type: application/json")
    @POST("users/me")
    Call<Void> updatePreferences(@Body UserPreferencesBody userPreferences);

    /**
     * Create a wallet
     *
     * @param email the email of the wallet
     */
    @PUT("users/{email}/wallets")
    Call<WalletResponse> createWallet(@Path("email") String email, @Body RequestBody body);

    /**
     * Credit wallet
     *
     * @param email        the email of the wallet
     * @param creditWallet information
     */
    @POST("users/{email}/wallets")
    Call<WalletCreditResponse> creditWallet(@Path("email") String email, @Body WalletCreditBody creditWallet);

    /**
     * Get wallet
     *
     * @param identifier the identifier of the wallet
     */
    @GET("users/{email}/wallets")
    Call<WalletResponse> getWallet(@Path("email") String identifier);

    /**
     * Get wallet transactions
     *
     * @param identifier the identifier of the wallet
     */
    @GET("users/{email}/transactions")
    Call<List<TransactionResponse>> getTransactions(@Path("email") String identifier);

    /**
     * Transfer fund to share his credits with other user
     *
     * @param email        the email of the wallet
     * @param transferFund information
     */
    @POST("users/{email}/wallets/transfer")
    Call<Void> transferFund(@Path("email") String email, @Body TransferFundBody transferFund);

    /**
     * Reset the password
     *
     * @param identifier the email of the user
     */
    @POST("users/{email}/password_reset")
    Call<Void> resetPassword(@Path("email") String identifier, @Body RequestBody body);
}
