/*
 * Uploads photo records and their form data to a web service and reports progress and outcomes to
 * the UI. Each enviar* method launches a coroutine in viewModelScope on the IO dispatcher, posts
 * true to isLoading, passes the model's fields to the matching RetrofitClient.webService endpoint,
 * and then switches to the main thread to hand the response or the caught exception to a handler
 * function named for that upload. HttpException, IOException and any other Exception each go to
 * their own handler, and a finally block posts false to isLoading. A Volley request queue is
 * created with the view model and stopped in onCleared, though none of the send methods here use
 * it.
 */
package gif.seguridadprivada.app_asistencia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Extends AndroidViewModel so the Application is available at construction for the Volley queue.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    // Internal so that the handle* functions of each upload can set it
    internal val _mensaje = MutableLiveData<String>()
    /**
     * UI code observes this read-only view, so only this class and the handlers can change the
     * message.
     */
    val mensaje: LiveData<String> = _mensaje

    // Estado para mostrar/ocultar un indicador de carga
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Set to true at the start of each upload and back to false in its finally block.
     */
    val isLoading: LiveData<Boolean> = _isLoading


    /**
     * Built from the application context, so the queue does not keep an Activity alive. It is
     * created once per view model.
     */
    private val requestQueue: RequestQueue = Volley.newRequestQueue(application.applicationContext)

    override fun onCleared() {
        // Stops the queue's threads along with the view model
        requestQueue.stop()
        super.onCleared()
    }

    fun enviarImage(image: ImageModel) {
        // The job is cancelled automatically when viewModelScope is cleared, so an upload does not
        // outlive the view model.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread, where setValue would throw.
            _isLoading.postValue(true)
            try {
                // The 11 arguments are positional and must follow the endpoint's parameter order.
                // Swapping two String fields would still compile but send the wrong data.
                val response = RetrofitClient.webService.enviarImage(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.idTurnoEmpleado,
                    image.observaciones,
                    image.contador,
                    image.horaActual,
                    image.calificacion,
                    image.userLogeado
                )
                // This call sits inside the try, so if the response handler throws, the exception
                // falls through to the catch blocks below. Any exception other than HttpException
                // or IOException reaches the unexpected-error handler.
                withContext(Dispatchers.Main) {
                    handleEnviarImageResponse(this@MainViewModel, response)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleEnviarImageHttpError(this@MainViewModel, e)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleEnviarImageNetworkError(this@MainViewModel, e)
                }
            } catch (e: Exception) {
                // This catch must stay last. Placed earlier, it would take HttpException and
                // IOException away from their specific handlers.
                withContext(Dispatchers.Main) {
                    handleEnviarImageUnexpectedError(this@MainViewModel, e)
                }
            }finally {
                // Runs after success and after every caught failure, so the loading indicator is
                // always cleared.
                _isLoading.postValue(false)
            }
        }
    }

    fun enviarImageRondinero(image: ImageModelRondinero) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Passes 12 positional fields, including latitud and longitud. Their order must
                // match enviarImageRondinero on the web service.
                val response = RetrofitClient.webService.enviarImageRondinero(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.turnoEmpleado,
                    image.horaActual,
                    image.userLogeado,
                    image.idHorario,
                    image.latitud,
                    image.longitud,
                    image.observaciones
                )
                withContext(Dispatchers.Main) {
                    // Rondinero handlers take the view model first and the response or exception
                    // second, the same convention as enviarImage.
                    handleEnviarImageRondineroResponse(this@MainViewModel, response)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleEnviarImageRondineroHttpError(this@MainViewModel, e)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleEnviarImageRondineroNetworkError(this@MainViewModel, e)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleEnviarImageRondineroUnexpectedError(this@MainViewModel, e)
                }
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    fun enviarImageSupervisor(image: ImageModelSupervisor) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Passes 10 positional fields. Unlike the guard upload, there is no shift, counter
                // or rating field.
                val response = RetrofitClient.webService.enviarImageSupervisor(
                    image.nombreImagen,
                    image.base64Image,
                    image.numEmpleado,
                    image.idPuntoServicio,
                    image.fechaActual,
                    image.horaActual,
                    image.userLogeado,
                    image.latitud,
                    image.longitud,
                    image.observaciones
                )
                withContext(Dispatchers.Main) {
                    // The supervisor handlers are called without a view model argument, unlike the
                    // enviarImage and Rondinero handlers.
                    handleSupervisorResponse(response)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleSupervisorHttpException(e)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleSupervisorIOException(e)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSupervisorException(e)
                }
            }finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Same flow as enviarImage, but the fields come from ImageModelVehiculo's own names (nomImage,
     * image, ObservacionesCF).
     */
    fun enviarFotoVehiculo(image: ImageModelVehiculo) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Passes 6 positional fields, in the order nomImage, image, NumEmpleado,
                // PlacaVehiculo, FechaActual, ObservacionesCF.
                val response = RetrofitClient.webService.enviarImageVehiculo(
                    image.nomImage,
                    image.image,
                    image.NumEmpleado,
                    image.PlacaVehiculo,
                    image.FechaActual,
                    image.ObservacionesCF
                )
                withContext(Dispatchers.Main) {
                    // Here the response comes before the view model. The IO and general exception
                    // handlers below take the view model first, so check each signature when you
                    // edit them.
                    handleVehiclePhotoResponse(response, this@MainViewModel)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleVehiclePhotoHttpException(e, this@MainViewModel)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleVehiclePhotoIOException(this@MainViewModel, e)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleVehiclePhotoException(this@MainViewModel, e)
                }
            }finally {
                _isLoading.postValue(false)
            }
        }
    }

    fun enviarFotoVehiculoPeticion(image: ImageModelVehiculoPeticion) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Passes 14 positional fields: four name and image pairs in the order F, D, I, A,
                // then six data fields. Each name must stay next to its own image.
                val response = RetrofitClient.webService.enviarImageVehiculoPeticion(
                    image.nomImageF,
                    image.imageF,
                    image.nomImageD,
                    image.imageD,
                    image.nomImageI,
                    image.imageI,
                    image.nomImageA,
                    image.imageA,
                    image.NumEmpleado,
                    image.PlacaVehiculo,
                    image.FechaActual,
                    image.kilometraje,
                    image.Usuario_PeticionVehiculo,
                    image.ObservacionesP
                )
                withContext(Dispatchers.Main) {
                    // Uses the same argument order as the vehicle photo handlers: response or HTTP
                    // exception first, but view model first for IO and other exceptions.
                    handleVehicleRequestResponse(response, this@MainViewModel)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleVehicleRequestHttpException(e, this@MainViewModel)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleVehicleRequestIOException(this@MainViewModel, e)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleVehicleRequestException(this@MainViewModel, e)
                }
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    fun enviarImageSupervision(image: ImageModelSupervision) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // Passes 13 positional fields. The guard being supervised (numeroGuardia,
                // nombreGuardia) comes before the four answers, and the supervisor's NumEmpleado
                // and service point come last.
                val response = RetrofitClient.webService.enviarImageSupervision(
                    image.nomImage,
                    image.base64Image,
                    image.numeroGuardia,
                    image.nombreGuardia,
                    image.FechaActual,
                    image.HoraActual,
                    image.pregunta1,
                    image.pregunta2,
                    image.pregunta3,
                    image.pregunta4,
                    image.observaciones,
                    image.NumEmpleado,
                    image.id_PuntoServicio
                )
                withContext(Dispatchers.Main) {
                    // Like the supervisor handlers, these take no view model argument.
                    handleSupervisionResponse(response)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    handleSupervisionHttpException(e)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    handleSupervisionIOException(e)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSupervisionException(e)
                }
            } finally {
                // Clears the loading flag for this upload whichever branch above ran.
                _isLoading.postValue(false)
            }
        }
    }

}
